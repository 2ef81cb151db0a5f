/*
 * Builds the speech-bubble background for an editable text view and renders it into a bitmap. The
 * constructor's shape type picks the layout. The normal shape resizes its bubble to the view after
 * each edit, and the clip type picks which part of the texture shows through. The balloon shapes
 * use a fixed 400x400 bitmap with an outline drawn over the textured fill. setFukidasiBack
 * rebuilds the background from texture, x and y, so call it after changing any of them;
 * setShapeType and setClipType do not call it. getBack produces the final image for the current
 * shape.
 */
package jp.norderia.palette;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;

public class MyEditText extends EditText{
	
	public Bitmap fukidasi;
	public Context context;
	/**
	 * Input filters capping the text at 7 lines for the normal bubble and 3 lines for the balloon
	 * shapes; see MyFilter for how the limit is applied.
	 */
	private InputFilter[] fukidasiFilters={new MyFilter(7)};
	private InputFilter[] balloonFilters={new MyFilter(3)};
	
	private TextWatcher adjustor=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// After each edit, copies the view's current size into x and y and then redraws, so
			// the bubble bitmap always matches the laid-out view. The setters must run before
			// setFukidasiBack because it reads x and y.
			setBackWidth(MyEditText.this.getWidth());
			setBackHeight(MyEditText.this.getHeight());
			setFukidasiBack();
		}
	};
	
	protected EditText drawer;
	
	private Xfermode mode;
	private Resources r;
	
	/**
	 * Width and height in pixels of every bitmap built here (backgrounds and getBack output).
	 */
	public int x;
	public int y;
		
	
	public static final int NORMAL=0;
	public static final int BETWEEN=1;
	public static final int CENTER=2;
	public static final int BOTTOM=3;
	public static final int RIGHT_BOTTOM=4;
	public static final int RIGHT_UPPER=5;
	
	public static final int ROUND_TYPE=0;
	public static final int BALLOON_TYPE=1;
	public static final int CRASH_TYPE=2;
	public static final int NORMAL_TYPE=3;
	
	/**
	 * Selects which region of the texture fukidasiBack shows through the bubble; only the normal
	 * shape reads it.
	 */
	public int CLIP_TYPE;
	
	
	public Bitmap texture;
	private int SHAPE_TYPE;
	private boolean isChange;
	private Bitmap fukidasi_base;
	
	public MyEditText(Context context,Bitmap texture,int CLIP_TYPE) {
		super(context);
		x=125;
		y=80;
		this.context=context;
		r=context.getResources();
		fukidasi=BitmapFactory.decodeResource(r, R.drawable.fukidashi);
		mode=new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		this.texture=texture;
		SHAPE_TYPE=NORMAL_TYPE;
		this.CLIP_TYPE=CLIP_TYPE;
		setFukidasiBack();
		setMaxHeight(250);
		setMaxWidth(250);
		setMinWidth(125);
		setMinHeight(80);
		setPadding(5, 10, 25, 10);
		isChange=false;
		addTextChangedListener(adjustor);
	}
	
	public MyEditText(Context context,Bitmap texture,int CLIP_TYPE,int SHAPE_TYPE){
		super(context);
		this.context=context;
		this.r=context.getResources();
		this.SHAPE_TYPE=SHAPE_TYPE;
		this.CLIP_TYPE=CLIP_TYPE;
		this.mode=new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		this.texture=texture;
		
		removeTextChangedListener(adjustor);

		// If the shape type matches none of the cases, fukidasi and fukidasi_base stay null, and
		// setFukidasiBack then sets no background.
		switch(this.SHAPE_TYPE){
		
		case ROUND_TYPE:
			fukidasi=BitmapFactory.decodeResource(r, R.drawable.f_a);
			fukidasi_base=BitmapFactory.decodeResource(r, R.drawable.f_aa);
			// Balloon shapes render into a fixed 400x400 bitmap regardless of the view's size.
			x=400;
			y=400;
			setMaxHeight(x);
			setMaxWidth(y);
			setWidth(250);
			setHeight(250);
			setPadding(25,10,15,10);
			setGravity(Gravity.CENTER);
			setFilters(balloonFilters);
			break;
		case BALLOON_TYPE:
			fukidasi=BitmapFactory.decodeResource(r, R.drawable.f_b);
			fukidasi_base=BitmapFactory.decodeResource(r, R.drawable.f_bb);
			x=400;
			y=400;
			setMaxHeight(x);
			setMaxWidth(y);
			setWidth(250);
			setHeight(250);
			setPadding(25,10,15,10);
			setGravity(Gravity.CENTER);
			setFilters(balloonFilters);
			break;
		case CRASH_TYPE:
			fukidasi=BitmapFactory.decodeResource(r, R.drawable.f_c);
			fukidasi_base=BitmapFactory.decodeResource(r, R.drawable.f_cc);
			x=400;
			y=400;
			setMaxHeight(x);
			setMaxWidth(y);
			setWidth(250);
			setHeight(250);
			setPadding(25,10,15,10);
			setGravity(Gravity.CENTER);
			setFilters(balloonFilters);
			break;
		case NORMAL_TYPE:
			drawer=new EditText(context);
			x=125;
			y=80;
			fukidasi=BitmapFactory.decodeResource(r, R.drawable.fukidashi);
			setMaxHeight(250);
			setMaxWidth(250);
			setMinWidth(125);
			setMinHeight(80);
			setPadding(5, 10, 25, 10);
			// Only the normal shape registers the size-tracking watcher, so only it resizes its
			// background as text is typed.
			addTextChangedListener(adjustor);
			setFilters(fukidasiFilters);
			isChange=false;
			break;
		}
		setFukidasiBack();
	}
	
	public void setTexture(Bitmap bmp){
		this.texture=bmp;
		setFukidasiBack();
	}
	
	public void setShapeType(int type){
		this.SHAPE_TYPE=type;
	}
	
	public void setClipType(int type){
		this.CLIP_TYPE=type;
	}
	
	protected void setFukidasiBack(){

		switch(SHAPE_TYPE){
		case ROUND_TYPE:
			{
				Drawable base=new BitmapDrawable(balloonBack());
				setBackgroundDrawable(base);
				break;
			}
		case BALLOON_TYPE:
			{
				Drawable base=new BitmapDrawable(balloonBack());
				setBackgroundDrawable(base);
				break;
			}
		case CRASH_TYPE:
			{
				Drawable base=new BitmapDrawable(balloonBack());
				setBackgroundDrawable(base);
				break;
			}
		case NORMAL_TYPE:
			{
				Drawable base=new BitmapDrawable(fukidasiBack());
				setBackgroundDrawable(base);
				break;
			}
		}
		// Clears the flag that setBackWidth and setBackHeight raise when the size changes.
		isChange=false;
	}

	
	protected Bitmap fukidasiBack(){
		// Draws the bubble stretched to x by y, then draws the texture with SRC_IN so the texture
		// only appears where the bubble has opaque pixels. An unknown clip type returns a fully
		// transparent bitmap.
		Bitmap output=Bitmap.createBitmap(x,y,Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(output);
		switch(CLIP_TYPE){
		case NORMAL:
			{
				Rect bSize=new Rect(0,0,fukidasi.getWidth(),fukidasi.getHeight());
				Rect dSize=new Rect(0,0,x,y);
				Paint paint=new Paint();
				canvas.drawBitmap(fukidasi, bSize, dSize, paint);
				paint.setXfermode(mode);
				// Takes the top-left x by y crop of the texture without scaling.
				Rect tbSize=new Rect(0,0,x,y);
				Rect tdSize=new Rect(0,0,x,y);
				canvas.drawBitmap(texture, tbSize, tdSize, paint);
				break;
			}
		case BETWEEN:
			{
				Rect bSize=new Rect(0,0,fukidasi.getWidth(),fukidasi.getHeight());
				Rect dSize=new Rect(0,0,x,y);
				Paint paint=new Paint();
				canvas.drawBitmap(fukidasi, bSize, dSize, paint);
				paint.setXfermode(mode);
				Rect tbSize=new Rect(0,0,x,y);
				Rect tdSize=new Rect(0,0,x,y);
				canvas.drawBitmap(texture, tbSize, tdSize, paint);
				break;
			}
		case CENTER:
			{
				Rect bSize=new Rect(0,0,fukidasi.getWidth(),fukidasi.getHeight());
				Rect dSize=new Rect(0,0,x,y);
				Paint paint=new Paint();
				canvas.drawBitmap(fukidasi, bSize, dSize, paint);
				paint.setXfermode(mode);
				// CENTER scales the whole texture into the bubble instead of cropping.
				Rect tbSize=new Rect(0,0,texture.getWidth(),texture.getHeight());
				Rect tdSize=new Rect(0,0,x,y);
				canvas.drawBitmap(texture, tbSize, tdSize, paint);
				break;
			}
		case BOTTOM:
			{
				Rect bSize=new Rect(0,0,fukidasi.getWidth(),fukidasi.getHeight());
				Rect dSize=new Rect(0,0,x,y);
				Paint paint=new Paint();
				canvas.drawBitmap(fukidasi, bSize, dSize, paint);
				paint.setXfermode(mode);
				// Crops from the bottom edge of a 250-pixel-tall texture; for example, with y=80
				// the source rows are 170 to 250.
				Rect tbSize=new Rect(0,250-y,x,250);
				Rect tdSize=new Rect(0,0,x,y);
				canvas.drawBitmap(texture, tbSize, tdSize, paint);
				break;
			}
		case RIGHT_BOTTOM:
			{
				Rect bSize=new Rect(0,0,fukidasi.getWidth(),fukidasi.getHeight());
				Rect dSize=new Rect(0,0,x,y);
				Paint paint=new Paint();
				canvas.drawBitmap(fukidasi, bSize, dSize, paint);
				paint.setXfermode(mode);
				// Crops the bottom-right corner of a 250x250 texture; for example, with x=125 and
				// y=80 the source is (125,170)-(250,250).
				Rect tbSize=new Rect(250-x,250-y,250,250);
				Rect tdSize=new Rect(0,0,x,y);
				canvas.drawBitmap(texture, tbSize, tdSize, paint);
				break;
			}
		case RIGHT_UPPER:
			{
				Rect bSize=new Rect(0,0,fukidasi.getWidth(),fukidasi.getHeight());
				Rect dSize=new Rect(0,0,x,y);
				Paint paint=new Paint();
				canvas.drawBitmap(fukidasi, bSize, dSize, paint);
				paint.setXfermode(mode);
				// Crops the top-right corner; for example, with x=125 and y=80 the source is
				// (125,0)-(250,80).
				Rect tbSize=new Rect(250-x,0,250,y);
				Rect tdSize=new Rect(0,0,x,y);
				canvas.drawBitmap(texture, tbSize, tdSize, paint);
				break;
			}
		}
		return output;
	}

	
	
	protected Bitmap balloonBack(){
		// 吹き出しをバックに設定するためのBitmap
		Bitmap output=Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(output);
		Rect bSize=new Rect(0,0,fukidasi_base.getWidth(),fukidasi_base.getHeight());
		Rect dSize=new Rect(0,0,x,y);
		Paint paint=new Paint();
		canvas.drawBitmap(fukidasi_base, bSize, dSize, paint);
		// The base shape acts as a mask, so the whole texture, scaled to x by y, fills only its
		// opaque area.
		paint.setXfermode(mode);
		Rect tbSize=new Rect(0,0,texture.getWidth(),texture.getHeight());
		Rect tdSize=new Rect(0,0,x,y);
		canvas.drawBitmap(texture, tbSize, tdSize, paint);
		// Clears the transfer mode so the outline is painted normally on top of the textured fill.
		paint.setXfermode(null);
		canvas.drawBitmap(fukidasi, bSize, dSize, paint);
		return output;
	}
	
	protected void setBackWidth(int data){
		// Marks a size change only when the new value differs.
		if(x!=data)isChange=true;
		x=data;
	}
	
	protected void setBackHeight(int data){
		if(y!=data)isChange=true;
		y=data;
	}
	
	//テクスチャの上に本文を描画する
	protected Bitmap drawNormal(String body){
		// Output starts from the top-left x by y crop of the texture, and the text is drawn over
		// it.
		Bitmap output=Bitmap.createBitmap(x,y,Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(output);
		Rect tbSize=new Rect(0,0,x,y);
		Rect tdSize=new Rect(0,0,x,y);
		Paint paint=new Paint();
		canvas.drawBitmap(texture, tbSize, tdSize, paint);
		
		paint.setTextSize(26);
		
		paint.setTypeface(PaletteActivity.typeface);
	
		paint.setColor(PaletteActivity.color);
		
		int lineCount=0;
		int columnCount=0;
		int offset=50;
		// Uses the view's own line count rather than the body's: single-line text sits lower, at
		// baseline 50, while multi-line text starts at 43.
		if(this.getLineCount()>1)offset=43;
		
		for(int i=0;i<body.length();i++){

			char s=body.charAt(i);
			
			if(String.valueOf(s).equals("\n")){
				//改行
				columnCount=0;
				lineCount++;
			}else{
				// Places each character on a grid 13 pixels per column, starting at x=20, and 30
				// pixels per line. For "ab\nあ", 'a' goes at x=20, 'b' at x=33, and 'あ' at x=20 on
				// the next line.
				canvas.drawText(String.valueOf(s), 20+13*columnCount,30*lineCount+offset,paint);
				//カラムを文字の種類によって増やすか判断
				if(' '<=s&&s<='~'){
					columnCount++;
				}else if('｡'<=s&&s<='ﾟ'){
					columnCount++;
				}else{
					columnCount+=2;
				}
				//16カラムで折り返す
				if(columnCount>=16){
					columnCount=0;
					lineCount++;
				}
			}
		}		
		return output;
	}

	protected Bitmap drawBalloon(){

		Bitmap output=Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		// White fill shows wherever the view snapshot is transparent.
		output.eraseColor(Color.WHITE);
		Canvas canvas=new Canvas(output);
		
		this.setDrawingCacheEnabled(true);
		// Copies the view's rendered drawing cache, background and text together, and scales it to
		// x by y.
		Bitmap balloon=Bitmap.createBitmap(this.getDrawingCache());

		Rect tbSize=new Rect(0,0,balloon.getWidth(),balloon.getHeight());
		Rect tdSize=new Rect(0,0,x,y);
		Paint paint=new Paint();
		canvas.drawBitmap(balloon, tbSize, tdSize, paint);
		
		return output;
	}
	
	/**
	 * content is used only by the normal shape; an unrecognised shape type returns null.
	 */
	public Bitmap getBack(String content){
		Bitmap bmp=null;
		switch(SHAPE_TYPE){
		case ROUND_TYPE:
			bmp=drawBalloon();
			break;
		case BALLOON_TYPE:
			bmp=drawBalloon();
			break;
		case CRASH_TYPE:
			bmp=drawBalloon();
			break;
		case NORMAL_TYPE:
			bmp=drawNormal(content);
			break;
		default:
			bmp=null;
		}
		return bmp;
	}
	
	class MyFilter implements InputFilter{
		private int lines;
		MyFilter(int lines){
			this.lines=lines;
		}
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Judges by the view's current line count, not by the incoming text. With lines=3, at
			// exactly 3 lines a typed lone newline is dropped but other text passes. Above 3 lines
			// every insertion is dropped. Deletions arrive with empty source and are unaffected.
			if(MyEditText.this.getLineCount()>=lines){
				if(MyEditText.this.getLineCount()==lines){
					if("\n".equals(source.toString()))source="";
				}else{
					source="";
				}
			}
			return source;
		}
	}
	
}
