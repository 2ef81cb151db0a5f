package jp.norderia.palette;

public final class R {
	public static final class array {
		public static final int background = 0x7f050000;
		public static final int color = 0x7f050002;
		public static final int emoji = 0x7f050001;
		public static final int font = 0x7f050003;
	}
	public static final class attr {
	}
	public static final class drawable {
		public static final int bg = 0x7f020000;
		public static final int bg01 = 0x7f020001;
		public static final int bg02 = 0x7f020002;
		public static final int bg03 = 0x7f020003;
		public static final int bg04 = 0x7f020004;
		public static final int bg05 = 0x7f020005;
		public static final int bg06 = 0x7f020006;
		public static final int bg07 = 0x7f020007;
		public static final int bg08 = 0x7f020008;
		public static final int bg09 = 0x7f020009;
		public static final int bg10 = 0x7f02000a;
		public static final int bg11 = 0x7f02000b;
		public static final int bg12 = 0x7f02000c;
		public static final int bg13 = 0x7f02000d;
		public static final int bg14 = 0x7f02000e;
		public static final int bg15 = 0x7f02000f;
		public static final int bg16 = 0x7f020010;
		public static final int bg17 = 0x7f020011;
		public static final int bg18 = 0x7f020012;
		public static final int bg19 = 0x7f020013;
		public static final int bg20 = 0x7f020014;
		public static final int bg21 = 0x7f020015;
		public static final int bg22 = 0x7f020016;
		public static final int bg23 = 0x7f020017;
		public static final int bg24 = 0x7f020018;
		public static final int bg25 = 0x7f020019;
		public static final int bg26 = 0x7f02001a;
		public static final int bg27 = 0x7f02001b;
		public static final int bg28 = 0x7f02001c;
		public static final int bg29 = 0x7f02001d;
		public static final int bg30 = 0x7f02001e;
		public static final int bgbottom = 0x7f02001f;
		public static final int cleardefault = 0x7f020020;
		public static final int clearselected = 0x7f020021;
		public static final int f_a = 0x7f020022;
		public static final int f_aa = 0x7f020023;
		public static final int f_aaa = 0x7f020024;
		public static final int f_aaaa = 0x7f020025;
		public static final int f_b = 0x7f020026;
		public static final int f_bb = 0x7f020027;
		public static final int f_bbb = 0x7f020028;
		public static final int f_bbbb = 0x7f020029;
		public static final int f_c = 0x7f02002a;
		public static final int f_cc = 0x7f02002b;
		public static final int f_ccc = 0x7f02002c;
		public static final int f_cccc = 0x7f02002d;
		public static final int frame = 0x7f02002e;
		public static final int fukidashi = 0x7f02002f;
		public static final int ic_launcher = 0x7f020030;
		public static final int icon = 0x7f020031;
		public static final int left = 0x7f020032;
		public static final int left_pressed = 0x7f020033;
		public static final int navigation_bar = 0x7f020034;
		public static final int randomdefault = 0x7f020035;
		public static final int randomselected = 0x7f020036;
		public static final int right = 0x7f020037;
		public static final int right_pressed = 0x7f020038;
		public static final int selector_button_cancel = 0x7f020039;
		public static final int selector_button_left = 0x7f02003a;
		public static final int selector_button_random = 0x7f02003b;
		public static final int selector_button_right = 0x7f02003c;
		public static final int selector_button_send = 0x7f02003d;
		public static final int selector_grid = 0x7f02003e;
		public static final int selector_tab_four = 0x7f02003f;
		public static final int selector_tab_one = 0x7f020040;
		public static final int selector_tab_three = 0x7f020041;
		public static final int selector_tab_two = 0x7f020042;
		public static final int send = 0x7f020043;
		public static final int sendtapped = 0x7f020044;
		public static final int splash = 0x7f020045;
		public static final int tabfourdefault = 0x7f020046;
		public static final int tabfourselected = 0x7f020047;
		public static final int tabonedefault = 0x7f020048;
		public static final int taboneselected = 0x7f020049;
		public static final int tabthreedefault = 0x7f02004a;
		public static final int tabthreeselected = 0x7f02004b;
		public static final int tabtwodefault = 0x7f02004c;
		public static final int tabtwoderault = 0x7f02004d;
		public static final int tabtwoselected = 0x7f02004e;
	}
	public static final class id {
		public static final int above = 0x7f060003;
		public static final int base = 0x7f060000;
		public static final int clear = 0x7f060004;
		public static final int gridView1 = 0x7f060008;
		public static final int gridView4 = 0x7f06000e;
		public static final int left = 0x7f060010;
		public static final int linearLayout2 = 0x7f060006;
		public static final int navigation_bar = 0x7f060001;
		public static final int random = 0x7f060005;
		public static final int right = 0x7f06000f;
		public static final int send = 0x7f060002;
		public static final int tab1 = 0x7f060007;
		public static final int tab2 = 0x7f060009;
		public static final int tab3 = 0x7f06000b;
		public static final int tab4 = 0x7f06000d;
		public static final int textcolor = 0x7f06000a;
		public static final int textfont = 0x7f06000c;
	}
	public static final class layout {
		public static final int list_item = 0x7f030000;
		public static final int main = 0x7f030001;
		public static final int splash = 0x7f030002;
		public static final int tab_four = 0x7f030003;
		public static final int tab_one = 0x7f030004;
		public static final int tab_three = 0x7f030005;
		public static final int tab_two = 0x7f030006;
		public static final int textfont = 0x7f030007;
	}
	public static final class string {
		public static final int app_name = 0x7f040000;
	}
}
