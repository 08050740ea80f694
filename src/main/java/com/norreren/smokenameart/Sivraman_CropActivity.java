/*
 * Lets the user pick a gallery image, shows it scaled to the screen in a CropImageView, and passes
 * the cropped area back through the static ColorUtils.croppedBitmap. onCreate sizes the views and
 * starts the gallery pick as request 10. onActivityResult loads the returned image, scales it with
 * scaleBitmapToScreen and shows it for cropping. The crop button then crops, resizes with
 * fitToScreen, stores the bitmap and finishes with RESULT_OK. The receiver has to read the bitmap
 * from ColorUtils, because the result intent carries no image.
 */
package com.norreren.smokenameart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import utils.ColorUtils;

/**
 * Screen for picking a gallery image, cropping it in a CropImageView and handing the result over
 * through ColorUtils.croppedBitmap.
 */
public class Sivraman_CropActivity extends Activity {
	public CropImageView cropView;
	public ImageView cropButton ;
	/**
	 * Static, so it outlives this instance; request 10 overwrites it on each successful pick.
	 */
	public static Bitmap pickedBitmap;
	public static Uri pickedUri;
	public Context context ;
	public ImageButton rightButton;
	public Bitmap galleryBitmap;
	public static Bitmap croppedBitmap;
	/**
	 * Filled in onCreate and read by fitToScreen, so fitToScreen must not run before onCreate.
	 */
	public int screenHeight;
	public ImageView backButton;
	
	public int screenWidth;
	public static Bitmap tempBitmap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sivraman_activity_crop);
		context = this;
		
		cropView=findViewById(R.id.img1);
		cropButton =findViewById(R.id.btncrop);
		rightButton =findViewById(R.id.btnright);
		ImageView disimg =findViewById(R.id.disimg);
		backButton=findViewById(R.id.backy);
		RelativeLayout laycenter =findViewById(R.id.laycenter);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		
		// Sizes scale from a 1080x1920 design; on a 720x1280 screen the back button is 80*720/1080
		// = 53 by 80*1280/1920 = 53 pixels.
		RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
				80*getResources().getDisplayMetrics().widthPixels / 1080, 80 * getResources()
						.getDisplayMetrics().heightPixels / 1920);
		backButton.setLayoutParams(params0);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				210 * getResources().getDisplayMetrics().widthPixels / 1080, 210 * getResources()
						.getDisplayMetrics().heightPixels / 1920);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
		cropButton.setLayoutParams(params);
		
		// Both dimensions use the screen width, so the crop area is a centred square as wide as
		// the screen.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				 getResources()
						.getDisplayMetrics().widthPixels,  getResources()
						.getDisplayMetrics().widthPixels);
				params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		cropView.setLayoutParams(params1);
		
		
		//Added the intent to get the image from mobile gallery
		try {
			// Request code 10 matches the first branch of onActivityResult; if the pick cannot
			// start, it is only logged and the screen stays empty.
			Intent intent =new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 10);
		} catch (Exception e) {
			Log.i("Error", e.toString());
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		//Came click event for cropButton
		cropButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The crop rectangle is read only at click time, so the result is whatever the
				// user has framed.
				croppedBitmap=cropView.getCroppedImage();
				croppedBitmap = fitToScreen(croppedBitmap);
				ColorUtils.croppedBitmap=croppedBitmap;
				// The intent only names EditAct; the cropped bitmap goes through
				// ColorUtils.croppedBitmap, set just above.
				setResult(Activity.RESULT_OK,new Intent(getApplicationContext(), EditAct.class) );
				finish();
				
			}
		});
		//Came click event for rightButton
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Hands over the uncropped image loaded by request 11, or null if that request has
				// not completed.
				ColorUtils.croppedBitmap = galleryBitmap;
				
			}
		});
		
	}
	
	/**
	 * Casts context to Activity to read the display size, so it needs an Activity context. It fits
	 * the bitmap inside the screen and keeps its aspect ratio. Example on a 1080x1920 screen: a
	 * 2000x1000 bitmap gives scaledHeight 1000*1080/2000 = 540, which fits, so the result is
	 * 1080x540.
	 */
	public static Bitmap scaleBitmapToScreen(Context context, Bitmap bitmap) {

	    DisplayMetrics metrics = new DisplayMetrics();
	    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int screenHeight = metrics.heightPixels;
	    int screenWidth = metrics.widthPixels;

	    int bitmapWidth = bitmap.getWidth();
	    int bitmapHeight = bitmap.getHeight();

	    if (bitmapWidth >= bitmapHeight) {
	        int scaledHeight = bitmapHeight * screenWidth / bitmapWidth;
	        // The scaled height would overflow, so the width shrinks instead. A 1000x1000 bitmap
	        // on a 1080x800 screen gives scaledHeight 1080, so width becomes 1080*800/1080 = 800
	        // and the result is 800x800.
	        if (scaledHeight > screenHeight) {
	            screenWidth = screenWidth * screenHeight / scaledHeight;
	        } else {
	            screenHeight = scaledHeight;
	        }
	    } else {
	        // Portrait images are matched to the screen height instead. A 1000x3000 bitmap on
	        // 1080x1920 gives 1000*1920/3000 = 640, so the result is 640x1920.
	        int scaledWidth = bitmapWidth * screenHeight / bitmapHeight;
	        if (scaledWidth > screenWidth) {
	            screenHeight = screenHeight * screenWidth / scaledWidth;
	        } else {
	            screenWidth = scaledWidth;
	        }
	    }

	    bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, true);
	    return bitmap;
	}
	/**
	 * Same fitting as scaleBitmapToScreen, but uses the screen size cached in onCreate instead of
	 * querying the window.
	 */
	public Bitmap fitToScreen(Bitmap bitmap) {

		int screenHeight = this.screenHeight;
		int screenWidth = this.screenWidth;

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		if (bitmapWidth >= bitmapHeight) {
			int scaledHeight = bitmapHeight * screenWidth / bitmapWidth;
			if (scaledHeight > screenHeight) {
				screenWidth = screenWidth * screenHeight / scaledHeight;
			} else {
				screenHeight = scaledHeight;
			}
		} else {
			int scaledWidth = bitmapWidth * screenHeight / bitmapHeight;
			if (scaledWidth > screenWidth) {
				screenHeight = screenHeight * screenWidth / scaledWidth;
			} else {
				screenWidth = scaledWidth;
			}
		}

		bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight,
				true);
		return bitmap;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only finishes; the checks below still run, so request 11 with null data reaches
		// data.getData() and ends in its catch block.
		if (data == null && resultCode != Activity.RESULT_OK) {
			finish();
		}
		//Called while we try to pick an image from Gallery
		if(requestCode==10 && resultCode==Activity.RESULT_OK && data != null){

			//The image picked is assinged to the uri named PickedUri
			pickedUri = data.getData();

			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor=getContentResolver().query(pickedUri,filePathColumn,null,null,null);
			cursor.moveToFirst();
			cursor.close();
			try {
				pickedBitmap=MediaStore.Images.Media.getBitmap(getContentResolver(), pickedUri);
				// If loading throws, the user is told and the screen closes, as for request 11.
				pickedBitmap=  scaleBitmapToScreen(context, pickedBitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(context, "There is some problem", Toast.LENGTH_SHORT).show();
				onBackPressed();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(context, "There is some problem", Toast.LENGTH_SHORT).show();
				onBackPressed();
			}

			cropView.setImageBitmap(pickedBitmap);

		}if(requestCode==11 )
		{

			try {
				// Any failure here, including null data, shows the toast and closes the screen
				// through onBackPressed.
				galleryBitmap=MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
				galleryBitmap=  scaleBitmapToScreen(context, galleryBitmap);
				cropView.setImageBitmap(galleryBitmap);
				// Request 11 locks the crop frame to a 1:1 square, which request 10 leaves free.
				cropView.setFixedAspectRatio(true);
				cropView.setAspectRatio(1,1);
			} catch (Exception e) {

				Toast.makeText(context, "There is some problem", Toast.LENGTH_SHORT).show();
				onBackPressed();
				e.printStackTrace();
			}
		}if (requestCode == 1000 && resultCode == RESULT_OK) {
			// Scans the root of external storage for the file named temp.jpg and stops at the
			// first match.
			File f = new File(Environment.getExternalStorageDirectory()
					.toString());
			for (File temp : f.listFiles()) {
				if (temp.getName().equals("temp.jpg")) {
					try {

						BitmapFactory.Options bitmapoptions = new BitmapFactory.Options();
						tempBitmap = BitmapFactory.decodeFile(
								temp.getAbsolutePath(), bitmapoptions);

						String path = Environment.getExternalStorageDirectory()
								+ File.separator + "Phoenix" + File.separator
								+ "default";	
						// The source file is deleted after decoding and before the copy is
						// written, so the decoded bitmap is the only remaining data.
						temp.delete();

						OutputStream outFile = null;
						// The copy is named after the current time in milliseconds, inside the
						// Phoenix/default folder.
						File file1 = new File(path, String.valueOf(System
								.currentTimeMillis()) + ".jpg");
						try {
							outFile = new FileOutputStream(file1);
							tempBitmap.compress(Bitmap.CompressFormat.JPEG, 0,
									outFile);
							outFile.flush();
							outFile.close();

						} catch (FileNotFoundException e) {
							e.printStackTrace();
							tempBitmap = Bitmap.createScaledBitmap(tempBitmap,
									720, 720, false);
							cropView.setImageBitmap(tempBitmap);
						} catch (IOException e) {
							e.printStackTrace();
							tempBitmap = Bitmap.createScaledBitmap(tempBitmap,
									720, 720, false);
							cropView.setImageBitmap(tempBitmap);
						} catch (Exception e) {
							e.printStackTrace();
							tempBitmap = Bitmap.createScaledBitmap(tempBitmap,
									720, 720, false);
							cropView.setImageBitmap(tempBitmap);
						}

					} catch (Exception e) {
						e.printStackTrace();

					}

					// Runs whether or not the copy was written, so the image is always shown as a
					// 720x720 square, without filtering.
					tempBitmap = Bitmap.createScaledBitmap(tempBitmap, 720,
							720, false);
					cropView.setImageBitmap(tempBitmap);
					break;
				}
			}
		}
	}
	@Override
	public void onBackPressed() {
		// finish runs after the default back handling, so both back paths close this screen.
		super.onBackPressed();
		finish();
	}
	
}
