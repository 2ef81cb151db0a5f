/*
 * Builds a four-tab editor around one MyEditText: grids for background, text color, font and emoji
 * each feed a click listener that changes the field, and buttons send, cycle the shape, randomize
 * or reset it. The current background bitmap, text color and typeface are kept in static fields
 * that the listeners update alongside the view. The background grid's list holds the color array
 * followed by the background array, and the listeners tell the two apart by position. Changing
 * shape removes the field from the base layout and adds a new MyEditText, so any other holder of
 * the old reference sees a detached view. Sending saves the field's bitmap as palette.png on
 * external storage and offers it through ACTION_SEND.
 */
package jp.norderia.palette;

import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class PaletteActivity extends TabActivity {

	Context context;

	Resources resources;
	/**
	 * Static and shared by every listener: each one that changes the font, background or text
	 * color writes the new value here as well as applying it to the field. The typeface starts as
	 * monospace, while clearAction resets it to the default typeface.
	 */
	public static Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
	public static Bitmap texture;
	public static int color;
	/**
	 * Current shape passed to MyEditText; the arrow buttons step it between ROUND_TYPE and
	 * NORMAL_TYPE.
	 */
	private int SHAPE_TYPE;
	private int CLIP_TYPE;


	/**
	 * Each list is filled once in onCreate and indexed directly by grid click position, so list
	 * order must match adapter order.
	 */
	private ArrayList<Integer> colorList = new ArrayList<Integer>();
	private ArrayList<Integer> bgList = new ArrayList<Integer>();
	private ArrayList<String> fontList = new ArrayList<String>();
	private ArrayList<String> emojiList = new ArrayList<String>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Set before the local int array named color is declared below; past that declaration the
        // name means the array within this method, not this static.
        color = Color.BLACK;

		resources = this.getResources();

		context = this;
		inflater = LayoutInflater.from(this);
	    // Default background: a 250x250 bitmap filled with one opaque color, the same one
	    // clearAction restores.
	    texture = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
    	texture.eraseColor(0xFFFCF3BD);

	    View tabOne   = inflater.inflate(R.layout.tab_one,null);
	    View tabTwo   = inflater.inflate(R.layout.tab_two,null);
	    View tabThree = inflater.inflate(R.layout.tab_three,null);
	    View tabFour  = inflater.inflate(R.layout.tab_four,null);

    	TabHost tabHost = getTabHost();

    	// Tab for Background
    	TabSpec firstSpec = tabHost.newTabSpec("background");
    	firstSpec.setIndicator(tabOne);
    	firstSpec.setContent(R.id.tab1);

        int[] bg = getResources().getIntArray(R.array.background);
        int[] color = getResources().getIntArray(R.array.color);
        // bgList holds every text color first, then every background entry, so with N colors
        // position p < N is a color and p >= N is bg[p - N]; the listeners hard-code this split at
        // 60 entries.
        for(int i = 1; i <= color.length; i++)
         	bgList.add(color[i - 1]);
        for(int i = 1; i <= bg.length; i++)
         	bgList.add(bg[i - 1]);

        BitmapAdapter adapter = new BitmapAdapter(getApplicationContext(), R.layout.list_item, bgList);
        GridView gridView = (GridView)findViewById(R.id.gridView1);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(bgListener);

        // Tab for textcolor
    	TabSpec secondSpec = tabHost.newTabSpec("textcolor");
    	secondSpec.setIndicator(tabTwo);
    	secondSpec.setContent(R.id.tab2);

    	colorList = new ArrayList<Integer>();
        for(int i = 1; i <= color.length; i++)
        	colorList.add(color[i - 1]);

        BitmapAdapter adapter2 = new BitmapAdapter(getApplicationContext(), R.layout.list_item, colorList);
        GridView gridView2 = (GridView)findViewById(R.id.textcolor);
        gridView2.setAdapter(adapter2);
        gridView2.setOnItemClickListener(colorListener);

        // Tab for textfont
    	TabSpec thirdSpec = tabHost.newTabSpec("font");
    	thirdSpec.setIndicator(tabThree);
    	thirdSpec.setContent(R.id.tab3);

        // Font entries are asset file names, later passed to Typeface.createFromAsset.
        String[] font = getResources().getStringArray(R.array.font);
        for(int i = 0; i < font.length; i++){
         	fontList.add(font[i]);
        }

        TextFontAdapter adapter3 = new TextFontAdapter(getApplicationContext(), R.layout.list_item, fontList);
        GridView gridView3 = (GridView)findViewById(R.id.textfont);
        gridView3.setAdapter(adapter3);
        gridView3.setOnItemClickListener(fontListener);

        // Tab for emoji
    	TabSpec fourthSpec = tabHost.newTabSpec("emoji");
    	fourthSpec.setIndicator(tabFour);
    	fourthSpec.setContent(R.id.tab4);

        // Emoji entries are strings inserted as they are into the field's text.
        String[] emoji = getResources().getStringArray(R.array.emoji);
        for(int i = 0; i < emoji.length; i++){
         	emojiList.add(emoji[i]);
        }

        EmojiAdapter adapter4 = new EmojiAdapter(getApplicationContext(), R.layout.list_item, emojiList);
        GridView gridView4 = (GridView)findViewById(R.id.gridView4);
        gridView4.setAdapter(adapter4);
        gridView4.setOnItemClickListener(emojiListener);

        // Adding tabs
        tabHost.addTab(firstSpec);
        tabHost.addTab(secondSpec);
        tabHost.addTab(thirdSpec);
        tabHost.addTab(fourthSpec);

		// TAB WIDGET
		TabWidget tab_widget = this.getTabWidget();
		// The tab indicator views exist only after addTab, so this resize has to follow the four
		// calls above; each indicator is set to wrap its custom layout.
		int tab_count = tab_widget.getChildCount();
		for (int tab_index = 0; tab_index < tab_count; tab_index ++){
			tab_widget.getChildTabViewAt(tab_index).getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		}


        // share the image with another app
        send = (Button)findViewById(R.id.send);
        send.setOnClickListener(sendAction);

        right = (Button)findViewById(R.id.right);
        right.setOnClickListener(rightAction);

        left = (Button)findViewById(R.id.left);
        left.setOnClickListener(leftAction);

        random = (Button)findViewById(R.id.random);
        random.setOnClickListener(randomAction);

        clear = (Button)findViewById(R.id.clear);
        clear.setOnClickListener(clearAction);


		// fukidashi
        fukidasi = new MyEditText(this, texture, MyEditText.NORMAL, MyEditText.NORMAL_TYPE);
        fukidasi.setOnFocusChangeListener(hideKeyboard);
    	SHAPE_TYPE = MyEditText.NORMAL_TYPE;
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 100);
    	// Top margin is 155 for the NORMAL_TYPE shape and 100 for the others, the same rule the
    	// arrow handlers apply.
    	lp.setMargins(0, 155, 0, 0);

    	base = (RelativeLayout)findViewById(R.id.base);
        base.addView(fukidasi, lp);
    }

    private RelativeLayout base;
    private Button send;
    private Button left;
    private Button right;
    private Button random;
    private Button clear;
    MyEditText fukidasi;
	private LayoutInflater inflater;

    /**
     * クリックリスナ ... 背景
     */
    AdapterView.OnItemClickListener bgListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        	System.out.println(position);
		    // Positions 0 to 59 are solid colors drawn into a fresh bitmap; later positions hold
		    // drawable resource ids that are decoded as images.
		    if(position > 59){
		    	// Only these drawable positions get a special clip type; with 60 colors, position
		    	// 75 is bg[15]. Every other background uses NORMAL.
		    	switch (position) {
				    case 75:
		    			fukidasi.setClipType(MyEditText.CENTER);
				    	break;
				    case 80:
		    			fukidasi.setClipType(MyEditText.RIGHT_BOTTOM);
				    	break;
				    case 82:
		    			fukidasi.setClipType(MyEditText.RIGHT_UPPER);
				    	break;
				    case 84:
		    			fukidasi.setClipType(MyEditText.BOTTOM);
				    	break;
				    default:
		    			fukidasi.setClipType(MyEditText.NORMAL);
					}

			    // The value stored at this position is a drawable resource id, decoded into a new
			    // bitmap that replaces the field's texture.
			    texture = BitmapFactory.decodeResource(resources, bgList.get(position));
		    	fukidasi.setTexture(texture);
		    }else{
		    	fukidasi.setClipType(MyEditText.NORMAL);
	    	    // A color entry becomes a 250x250 bitmap filled with that color; position 0, for
	    	    // example, fills it with the first value of the color array.
	    	    texture = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
	    	    texture.eraseColor(bgList.get(position));
		    	fukidasi.setTexture(texture);
		    }
		    // Returns focus to the field after the grid tap so typing can continue.
		    fukidasi.requestFocus();
        }
    };

    /**
     * クリックリスナ ... 文字の色
     */
    AdapterView.OnItemClickListener colorListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	// The static color is kept in step with the field's text color.
        	color = colorList.get(position);
        	fukidasi.setTextColor(colorList.get(position));
		    fukidasi.requestFocus();
        }
    };

    /**
     * クリックリスナ ... フォント
     */
    AdapterView.OnItemClickListener fontListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	// Loads the typeface from the asset file named at this position on each tap.
        	typeface = Typeface.createFromAsset(context.getAssets(), fontList.get(position));
        	fukidasi.setTypeface(typeface);
		    fukidasi.requestFocus();
        }
    };

    /**
     * クリックリスナ ... 絵文字
     */
    AdapterView.OnItemClickListener emojiListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	String s = emojiList.get(position);

        	// The selection ends can come in either order, so min and max give the range to
        	// replace; with no selection both equal the cursor and the emoji is simply inserted,
        	// e.g. cursor at 3 gives replace(3, 3, s).
        	int selstart = fukidasi.getSelectionStart();
        	int selend = fukidasi.getSelectionEnd();
        	Editable edit = fukidasi.getText();
        	edit.replace(Math.min(selstart, selend), Math.max(selstart, selend), s);

		    fukidasi.requestFocus();
        }
    };

    /**
     * 他のアプリに画像を送るリスナ
     */
    View.OnClickListener sendAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dropping focus fires hideKeyboard before the image is built.
			fukidasi.clearFocus();

		    // The field's current text goes into getBack, and the returned bitmap is written out;
		    // if writing fails the send stops here and no intent is started.
		    Bitmap temp = fukidasi.getBack(fukidasi.getText().toString());
		    // SDカードにファイル作成
		    if(!saveBitmapToSd(temp))return;

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");

			// This path must match the one saveBitmapToSd writes: palette.png at the external
			// storage root.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "palette.png")));

			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no installed app accepts ACTION_SEND for image/png, the exception is caught and
			// nothing else happens.
			try {
				startActivity(intent);
			}
			catch (ActivityNotFoundException e) {
			}
		}
	};

    /**
     * クリックリスナ ... 右にボタン　吹き出し
     */
    View.OnClickListener rightAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Shapes cycle from ROUND_TYPE to NORMAL_TYPE, then back to ROUND_TYPE.
			if(SHAPE_TYPE >= MyEditText.NORMAL_TYPE){
				SHAPE_TYPE = MyEditText.ROUND_TYPE;
			}else{
				SHAPE_TYPE = SHAPE_TYPE + 1;
			}

	    	// Margins follow the same rule as onCreate: 155 for NORMAL_TYPE, 100 for the other
	    	// shapes.
	    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    	lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 100);
	    	if(SHAPE_TYPE == MyEditText.NORMAL_TYPE){
		    	lp.setMargins(0, 155, 0, 0);
	    	}else{
	    		lp.setMargins(0, 100, 0, 0);
	    	}

	    	// The shape is a constructor argument, so the view is replaced; the right side reads
	    	// CLIP_TYPE from the old instance before the assignment, and only the texture and clip
	    	// type are passed on explicitly.
	    	base.removeView(fukidasi);
	        fukidasi = new MyEditText(context, texture, fukidasi.CLIP_TYPE, SHAPE_TYPE);
	        base.addView(fukidasi, lp);
	    	// Each new instance needs the focus listener again, or losing focus would no longer
	    	// hide the keyboard.
	    	fukidasi.setOnFocusChangeListener(hideKeyboard);
		}
	};

    /**
     * クリックリスナ ... 左にボタン　吹き出し
     */
    View.OnClickListener leftAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Backward cycle, wrapping from ROUND_TYPE to NORMAL_TYPE.
			if(SHAPE_TYPE <= MyEditText.ROUND_TYPE){
				SHAPE_TYPE = MyEditText.NORMAL_TYPE;
			}else{
				SHAPE_TYPE = SHAPE_TYPE - 1;
			}
	    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    	lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 100);
	    	if(SHAPE_TYPE == MyEditText.NORMAL_TYPE){
		    	lp.setMargins(0, 155, 0, 0);
	    	}else{
	    		lp.setMargins(0, 100, 0, 0);
	    	}

	    	// Same replacement as rightAction: the old view's CLIP_TYPE is read before fukidasi is
	    	// reassigned.
	    	base.removeView(fukidasi);
	        fukidasi = new MyEditText(context, texture, fukidasi.CLIP_TYPE, SHAPE_TYPE);
	        base.addView(fukidasi, lp);
        	fukidasi.setOnFocusChangeListener(hideKeyboard);
		}
	};

    /**
     * クリックリスナ ... クリアボタン
     */
    View.OnClickListener clearAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    // The font goes to the default typeface rather than the monospace one set at startup;
		    // background and text color return to their onCreate values.
		    typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        	fukidasi.setTypeface(typeface);

		    texture = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		    texture.eraseColor(0xFFFCF3BD);
	    	fukidasi.setTexture(texture);

	    	color = Color.BLACK;
	    	fukidasi.setTextColor(Color.BLACK);

		}
	};

    /**
     * クリックリスナ ... ランダムボタン
     */
    View.OnClickListener randomAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Random ram = new Random();
            // Draws from the whole bgList with the same split as bgListener: positions above 59
            // are decoded as drawables, lower ones filled as solid colors. The clip type is left
            // as it is.
            int ramBG = ram.nextInt(bgList.size());
            if(ramBG > 59){
		    	texture = BitmapFactory.decodeResource(resources, bgList.get(ramBG));
            }else{
            	texture = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        	    texture.eraseColor(bgList.get(ramBG));
            }
	    	fukidasi.setTexture(texture);

            // Text color and font are picked independently of the background and of each other, so
            // the text color can equal a solid background color.
            int ramCOLOR = ram.nextInt(colorList.size());
        	color = colorList.get(ramCOLOR);
        	fukidasi.setTextColor(colorList.get(ramCOLOR));

            int ramTYPE = ram.nextInt(fontList.size());
            typeface = Typeface.createFromAsset(context.getAssets(), fontList.get(ramTYPE));
        	fukidasi.setTypeface(typeface);
		}
	};

    /**
     * キーボード表示隠し
     */
    View.OnFocusChangeListener hideKeyboard = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
                // Only the focus-lost event acts; HIDE_NOT_ALWAYS leaves the keyboard up if it was
                // shown with SHOW_FORCED.
                if (!hasFocus) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
        }
};

    /**
     * Writes the bitmap to palette.png at the external storage root, overwriting any earlier file.
     * Errors are logged and give false.
     */
    public boolean 	saveBitmapToSd(Bitmap mBitmap){
      // PNG is lossless, so the quality 100 is ignored; the result of compress is returned, so a
      // failed encode also gives false.
      try {
               File root = Environment.getExternalStorageDirectory();
                FileOutputStream    fos = new FileOutputStream(new File (root , "palette.png" ));
                boolean saved = mBitmap.compress(Bitmap.CompressFormat. PNG , 100 , fos);
                fos.close();
                return saved;
      } catch (Exception e) {
        Log. e ( "Error"  , "" +e.toString());
        return false;
      }
    }

}
