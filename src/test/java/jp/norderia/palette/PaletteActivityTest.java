/*
 * Drives PaletteActivity under Robolectric. Each test gets a freshly set-up activity and acts
 * through helpers that type into the bubble (activity.fukidasi), click buttons or tap grid cells.
 * It then checks the bubble and the static fields texture, color and typeface. Every helper idles
 * the main looper after acting, so posted work has run before any assertion. Saved output is read
 * back from palette.png in external storage.
 */
package jp.norderia.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PaletteActivityTest {
    /**
     * Background color the bubble shows before any background is picked and again after clear; it
     * is also the corner color of a saved normal bubble.
     */
    private static final int CREAM = 0xFFFCF3BD;

    private PaletteActivity activity;
    private Resources res;
    private int[] colors;

    @Before
    public void startActivity() {
        // Each test starts as a fresh process would: no font left over from another test's tap.
        PaletteActivity.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views have sizes to draw and measure.
        activity = Robolectric.buildActivity(PaletteActivity.class).setup().get();
        res = activity.getResources();
        // Index i of this array is the color expected at grid position i of the color tabs.
        colors = res.getIntArray(R.array.color);
    }

    /** The start: PaletteActivity as Android starts it; its window is written to target/start.png. */
    @Test
    public void start() throws Exception {
        TabHost tabHost = activity.getTabHost();
        assertEquals(4, tabHost.getTabWidget().getTabCount());
        assertEquals("background", tabHost.getCurrentTabTag());
        assertSame(activity.findViewById(R.id.base), activity.fukidasi.getParent());

        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out window size. The target directory must already exist, or
        // the stream constructor throws.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        FileOutputStream out = new FileOutputStream(new File("target", "start.png"));
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void typingGrowsTheNormalBubbleBackground() {
        // Two separate inserts give five lines, so the second one checks growth after the bubble
        // has already been laid out. The background bitmap must match the new size exactly.
        type("a\nb\nc\nd");
        type("e");
        MyEditText bubble = activity.fukidasi;
        assertTrue(bubble.getHeight() > 80);
        assertEquals(bubble.getWidth(), background(bubble).getWidth());
        assertEquals(bubble.getHeight(), background(bubble).getHeight());
    }

    @Test
    public void lineLimitRefusesNewlineAtTheLimitAndEveryInsertPastIt() {
        // At seven lines a newline is refused. Letters are then appended, at most 100 times, until
        // wrapping makes an eighth line, after which even a single letter is refused.
        type("1\n2\n3\n4\n5\n6\n7");
        assertEquals(7, activity.fukidasi.getLineCount());
        type("\n");
        assertEquals("1\n2\n3\n4\n5\n6\n7", text());
        for (int i = 0; i < 100 && activity.fukidasi.getLineCount() <= 7; i++) {
            type("x");
        }
        assertEquals(8, activity.fukidasi.getLineCount());
        String full = text();
        type("y");
        assertEquals(full, text());

        // The next shape is a new bubble that starts empty, and it refuses a newline once it holds
        // three lines.
        click(R.id.right);
        type("1\n2\n3");
        type("\n");
        assertEquals("1\n2\n3", text());
    }

    @Test
    public void backgroundTabFillsTheTextureWithAColorOrADrawable() {
        // Position 8 is a color, so both the static texture and the bubble background at (62, 40)
        // become that color. Position 60, the first one above 59, is the drawable bg01.
        tap(R.id.gridView1, 8);
        assertEquals(colors[8], PaletteActivity.texture.getPixel(0, 0));
        assertEquals(colors[8], background(activity.fukidasi).getPixel(62, 40));

        tap(R.id.gridView1, 60);
        int bg01 = BitmapFactory.decodeResource(res, R.drawable.bg01).getPixel(0, 0);
        assertEquals(bg01, PaletteActivity.texture.getPixel(0, 0));
        assertEquals(bg01, background(activity.fukidasi).getPixel(62, 40));
    }

    @Test
    public void backgroundPositionsPickClipTypes() {
        // Pairs of grid position and the CLIP_TYPE it must set. Taps run in order, so each one
        // overwrites the previous type, and position 61 sets it back to 0.
        int[][] clips = {{75, MyEditText.CENTER}, {80, MyEditText.RIGHT_BOTTOM},
                {82, MyEditText.RIGHT_UPPER}, {84, MyEditText.BOTTOM}, {61, 0}};
        for (int[] clip : clips) {
            tap(R.id.gridView1, clip[0]);
            assertEquals("position " + clip[0], clip[1], activity.fukidasi.CLIP_TYPE);
        }
    }

    @Test
    public void textColorTabSetsTheBubbleAndSendColor() {
        // Besides coloring the bubble's text, the tap stores the color in the static field that
        // sending uses.
        tap(R.id.textcolor, 8);
        assertEquals(colors[8], activity.fukidasi.getCurrentTextColor());
        assertEquals(colors[8], PaletteActivity.color);
    }

    @Test
    public void fontTabShowsEachFontAndSetsItsTypeface() {
        GridView grid = (GridView) activity.findViewById(R.id.textfont);
        // Cell 0 shows sample text and cell 5 shows a font name, so cells do not all render the
        // same kind of label.
        assertEquals("ひらがなカタカナ漢字ABCabc", ((TextView) grid.getAdapter().getView(0, null, grid)).getText());
        assertEquals("DejaVuSansMono-Oblique", ((TextView) grid.getAdapter().getView(5, null, grid)).getText());

        tap(R.id.textfont, 2);
        Typeface face = activity.fukidasi.getTypeface();
        assertSame(PaletteActivity.typeface, face);
        Paint paint = new Paint();
        paint.setTypeface(face);
        // DejaVuSansMono.ttf: every letter is as wide as any other.
        assertEquals(paint.measureText("iiii"), paint.measureText("WWWW"), 0.01f);
    }

    @Test
    public void emojiTabReplacesABackwardSelection() {
        type("abcd");
        // The anchor is at 3 and the cursor at 1, a backward selection. The emoji must replace
        // "bc" rather than be inserted at one end.
        activity.fukidasi.setSelection(3, 1);
        tap(R.id.gridView4, 0);
        assertEquals("a" + res.getStringArray(R.array.emoji)[0] + "d", text());
    }

    @Test
    public void arrowsReplaceTheBubbleKeepingItsClipType() {
        // Position 75 sets clip type CENTER. The right arrow must then build a different bubble
        // object in the round shape that keeps CENTER.
        tap(R.id.gridView1, 75);
        MyEditText old = activity.fukidasi;
        click(R.id.right);
        assertNotSame(old, activity.fukidasi);
        assertShape(MyEditText.ROUND_TYPE);
        assertEquals(MyEditText.CENTER, activity.fukidasi.CLIP_TYPE);
    }

    @Test
    public void shapesWrapBothWays() {
        // Left from the starting normal shape wraps around to CRASH_TYPE, and right from there
        // returns to normal.
        click(R.id.left);
        assertShape(MyEditText.CRASH_TYPE);
        click(R.id.right);
        assertShape(MyEditText.NORMAL_TYPE);
        click(R.id.right);
        assertShape(MyEditText.ROUND_TYPE);
        click(R.id.left);
        assertShape(MyEditText.NORMAL_TYPE);
    }

    @Test
    public void randomTakesBackgroundColorAndFontFromTheirLists() {
        Bitmap texture = PaletteActivity.texture;
        Typeface face = activity.fukidasi.getTypeface();
        click(R.id.random);

        // Allowed results are every tab color plus the corner pixel of each background drawable.
        // The new texture, the bubble's background and the text color must each match one of them.
        Set<Integer> backgrounds = new HashSet<Integer>();
        for (int color : colors) backgrounds.add(color);
        for (int id : res.getIntArray(R.array.background)) {
            backgrounds.add(BitmapFactory.decodeResource(res, id).getPixel(0, 0));
        }
        assertNotSame(texture, PaletteActivity.texture);
        assertTrue(backgrounds.contains(PaletteActivity.texture.getPixel(0, 0)));
        assertTrue(backgrounds.contains(background(activity.fukidasi).getPixel(62, 40)));

        int color = activity.fukidasi.getCurrentTextColor();
        assertEquals(color, PaletteActivity.color);
        assertTrue(backgrounds.contains(color));

        // Random must install a new Typeface object and also store it in the static field.
        assertNotSame(face, activity.fukidasi.getTypeface());
        assertSame(PaletteActivity.typeface, activity.fukidasi.getTypeface());
    }

    @Test
    public void clearResetsFontBackgroundAndTextColor() {
        // Background, text color and font are all changed first, so clear is shown to reset each
        // one to its default.
        tap(R.id.gridView1, 60);
        tap(R.id.textcolor, 8);
        tap(R.id.textfont, 2);
        click(R.id.clear);

        assertSame(Typeface.DEFAULT, activity.fukidasi.getTypeface());
        assertEquals(CREAM, background(activity.fukidasi).getPixel(62, 40));
        assertEquals(0xFF000000, activity.fukidasi.getCurrentTextColor());
        assertEquals(0xFF000000, PaletteActivity.color);
    }

    @Test
    public void sendSavesTheNormalBubbleWithItsTextAndSharesIt() throws Exception {
        tap(R.id.textcolor, 44);
        // A full-width character at column 15 fills the line, so the next text starts line two.
        type("aaaaaaaaaaaaaaaあHH");
        click(R.id.send);
        // Sending drops focus from the bubble before the image is saved.
        assertFalse(activity.fukidasi.isFocused());

        Bitmap png = savedPng();
        assertEquals(CREAM, png.getPixel(2, 2));
        assertTrue(contains(png, colors[44]));
        assertTrue(contains(Bitmap.createBitmap(png, 20, 55, 30, 25), colors[44]));

        // The share intent must send the same palette.png file as a PNG stream.
        Intent share = shadowOf((Activity) activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "palette.png")), stream);
    }

    @Test
    public void sendSavesABalloonShapeAsTheViewDrawsIt() throws Exception {
        // Right gives the round shape. Its saved image is 400 pixels wide, white at the corner
        // outside the balloon and cream at (200, 200) inside.
        click(R.id.right);
        click(R.id.send);

        Bitmap png = savedPng();
        assertEquals(400, png.getWidth());
        assertEquals(0xFFFFFFFF, png.getPixel(2, 2));
        assertEquals(CREAM, png.getPixel(200, 200));
    }

    private void type(String s) {
        activity.fukidasi.requestFocus();
        // Text goes in at the cursor without replacing any selection, as a keyboard insert would;
        // the text filters then decide whether it stays.
        activity.fukidasi.getText().insert(activity.fukidasi.getSelectionEnd(), s);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text() {
        return activity.fukidasi.getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int gridId, int position) {
        GridView grid = (GridView) activity.findViewById(gridId);
        // The cell is built through the adapter and handed to performItemClick with its position
        // and id, which fires the grid's item click listener as a touch would.
        View item = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap background(View view) {
        // Throws ClassCastException if the view's background is anything other than a
        // BitmapDrawable.
        return ((BitmapDrawable) view.getBackground()).getBitmap();
    }

    /** The bubble is the one a new MyEditText of that shape draws, at that shape's margin. */
    private void assertShape(int shape) {
        // The reference bubble uses the current texture, so only the shape can make the pixels
        // differ. Its bitmap must equal the live bubble's pixel for pixel, and the top margin must
        // be 155 for the normal shape and 100 for the others.
        MyEditText expected = new MyEditText(activity, PaletteActivity.texture, 0, shape);
        assertTrue("shape " + shape, background(expected).sameAs(background(activity.fukidasi)));
        int margin = ((RelativeLayout.LayoutParams) activity.fukidasi.getLayoutParams()).topMargin;
        assertEquals(shape == MyEditText.NORMAL_TYPE ? 155 : 100, margin);
    }

    private static Bitmap savedPng() throws Exception {
        // Reads back the file that send writes, from the same external-storage path the share
        // intent names.
        FileInputStream in = new FileInputStream(new File(Environment.getExternalStorageDirectory(), "palette.png"));
        Bitmap png = BitmapFactory.decodeStream(in);
        in.close();
        return png;
    }

    private static boolean contains(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Exact ARGB match, so an antialiased edge pixel of a slightly different shade
                // does not count.
                if (bitmap.getPixel(x, y) == color) return true;
            }
        }
        return false;
    }
}
