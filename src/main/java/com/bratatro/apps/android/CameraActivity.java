/*
 * Takes up to three photos in a row with the device camera, shows each as a 300×300 thumbnail in
 * its own image view, and returns them as JPEG byte arrays in the result Intent. The counter foto
 * ties the flow together: captureImage raises it and calls takePicture, onPictureTaken stores the
 * JPEG in mCameraData and calls setupImageDisplay, and that method fills the slot matching foto
 * and shows that slot's retake button. Retake lowers foto and clears only the newest slot. After
 * the third photo the capture button becomes a done button that sends the three results. onResume
 * opens the camera, onPause releases it, and surfaceChanged binds the preview to the surface.
 */
package com.bratatro.apps.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity implements
		Camera.PictureCallback, SurfaceHolder.Callback {

	private SurfaceView mCameraPreview;
	private ImageButton mCaptureImageButton;
	private ImageView mCameraImage;
	private ImageView mCameraImage2;
	private ImageView mCameraImage3;
	
	private Button btnYenidenCek;
	private Button btnYenidenCek2;
	private Button btnYenidenCek3;
	
	/**
	 * Latest JPEG from onPictureTaken; each capture overwrites it, so only the slot being filled
	 * at that moment reads it.
	 */
	private byte[] mCameraData;
	private boolean mIsCapturing;
	private Camera mCamera;
	private Bitmap bitmap;
	private Bitmap bitmap2;
	private Bitmap bitmap3;
	SurfaceHolder surfaceHolder;
	/**
	 * Number of filled slots, 0 to 3. It is raised before the picture arrives, so during a pending
	 * capture it already names the slot that will be filled.
	 */
	int foto = 0;
	

	/**
	 * Set only when the third slot is filled; until then they stay null, and the done button sends
	 * them unchanged.
	 */
	byte[] bytes;
	byte[] bytes2;
	byte[] bytes3;

	// Intent sonucu dönecek olan fotoğraflar..*
	public static final String EXTRA_CAMERA_DATA = "camera_data";
	public static final String EXTRA_CAMERA_DATA2 = "camera_data2";
	public static final String EXTRA_CAMERA_DATA3 = "camera_data3";
	
	/**
	 * Bundle key under which onSaveInstanceState stores mIsCapturing.
	 */
	private static final String KEY_IS_CAPTURING = "is_capturing";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);

		mCameraImage = (ImageView) findViewById(R.id.camera_image_view);
		mCameraImage2 = (ImageView) findViewById(R.id.camera_image_view2);
		mCameraImage3 = (ImageView) findViewById(R.id.camera_image_view3);
		// Thumbnails start at -90 degrees; setupImageDisplay sets 0 when a photo is shown, and
		// retake puts -90 back.
		mCameraImage.setRotation(-90);
		mCameraImage2.setRotation(-90);
		mCameraImage3.setRotation(-90);

		mCameraPreview = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = mCameraPreview.getHolder();
		surfaceHolder.addCallback(this);
		// Older Android versions need this surface type for a camera preview; newer ones set it
		// themselves.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		mCaptureImageButton = (ImageButton) findViewById(R.id.capture_image_button);
		mCaptureImageButton.setRotation(-90);
		mCaptureImageButton.setOnClickListener(mCaptureImageButtonClickListener);
		
		btnYenidenCek =(Button) findViewById(R.id.capture_image_re);
		btnYenidenCek2 =(Button) findViewById(R.id.capture_image_re2);
		btnYenidenCek3 =(Button) findViewById(R.id.capture_image_re3);
		// Each retake button stays hidden until its slot holds a photo.
		btnYenidenCek.setVisibility(View.INVISIBLE);
		btnYenidenCek2.setVisibility(View.INVISIBLE);
		btnYenidenCek3.setVisibility(View.INVISIBLE);
		foto=0;

		// While true, onResume, surfaceChanged and setupImageDisplay start the preview.
		mIsCapturing = true;
	}

	private View.OnClickListener mCaptureImageButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			captureImage();

		}
	};
	
	// Tekrar çekim yap butonunu tıklarsan, imageview içindeki fotoğraf iptal, tekrardan çekim işlemi başlar.
	private View.OnClickListener mRecaptureImageButtonClickListener = new View.OnClickListener() {
		
	
		@Override
		public void onClick(View v) {
		
						
			// foto equals the newest filled slot, and each capture hides the previous slot's
			// retake button, so only the newest photo can be redone. Example: with two photos,
			// foto is 2; case 2 clears slot 2, sets foto to 1 and shows slot 1's retake button
			// again.
			switch(foto){
			
			case 1:
				Log.d("RECAPTURE", "CALISTI CASE 1");

				 mCameraImage.setImageResource(android.R.drawable.ic_menu_camera);
				 mCameraImage.setRotation(-90);
				 foto--;
				 btnYenidenCek.setVisibility(View.INVISIBLE);
				 setupImageCapture();
				break;
				
			case 2:
				Log.d("RECAPTURE", "CALISTI CASE 2");

				 mCameraImage2.setImageResource(android.R.drawable.ic_menu_camera);
				 mCameraImage2.setRotation(-90);
				 foto--;
				 btnYenidenCek2.setVisibility(View.INVISIBLE);
				 btnYenidenCek.setVisibility(View.VISIBLE);
				 setupImageCapture();
				break;
				
			case 3:
				Log.d("RECAPTURE", "CALISTI CASE 3");

				 mCameraImage3.setImageResource(android.R.drawable.ic_menu_camera);
				 mCameraImage3.setRotation(-90);
				 foto--;
				 btnYenidenCek3.setVisibility(View.INVISIBLE);
				 btnYenidenCek2.setVisibility(View.VISIBLE);
				 // Slot 3's capture turned the button into a done button; this restores the camera
				 // icon, and setupImageCapture restores the capture listener.
				 mCaptureImageButton.setImageResource(R.drawable.ic_camera50);
				 setupImageCapture();
				break;
			}
			
		
		
	}
	};
	
	

	private void captureImage() {
		// Raised before takePicture so that setupImageDisplay, run from the callback, sees the
		// slot to fill.
		foto++;
		// Disabled and hidden until setupImageDisplay restores it, so a second tap cannot start
		// another takePicture while one is pending.
		mCaptureImageButton.setEnabled(false);
		mCaptureImageButton.setVisibility(View.INVISIBLE);
		// This activity is passed as the JPEG callback, with no shutter or raw callback, so
		// onPictureTaken receives compressed JPEG bytes.
		mCamera.takePicture(null, null, this);
		Log.e("CAMERA", "captureImage() ->foto : " + foto + "/ mIsCapturing : "
				+ mIsCapturing);

	}

	private void setupImageCapture() {
		mCaptureImageButton.setEnabled(true);
		mCaptureImageButton.setVisibility(View.VISIBLE);
		// Reattaches the capture listener, which replaces the done listener set after the third
		// photo when that photo is retaken.
		mCaptureImageButton.setOnClickListener(mCaptureImageButtonClickListener);
		Log.e("CAMERA", "setupImageCapture() ->foto : " + foto + "/ mIsCapturing : "
				+ mIsCapturing);
	}

	/**
	 * Returns the decode downscale factor: the smaller of the two rounded ratios of actual to
	 * requested size, or 1 when the image already fits. outWidth and outHeight must already be
	 * filled. Example: 4000×3000 into 300×300 gives widthRatio round(13.33) = 13 and heightRatio
	 * 10, so 10.
	 */
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Gerçek görünümlerinin yüksekliği / genişliği
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {
	    	final int heightRatio = Math.round((float) height / reqHeight);
	    	final int widthRatio = Math.round((float) width / reqWidth);
	    	inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	    }

	    return inSampleSize;
	}

		/**
		 * Draws the bitmap into a new newWidth×newHeight ARGB_8888 bitmap, scaling each axis by
		 * its own ratio, so the aspect ratio is not kept.
		 */
		public Bitmap BITMAP_RESIZER(Bitmap bitmap,int newWidth,int newHeight) {
	Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

	float ratioX = newWidth / (float) bitmap.getWidth();
	float ratioY = newHeight / (float) bitmap.getHeight();
	float middleX = newWidth / 2.0f;
	float middleY = newHeight / 2.0f;

	Matrix scaleMatrix = new Matrix();
	scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

	Canvas canvas = new Canvas(scaledBitmap);
	canvas.setMatrix(scaleMatrix);
	// The source is placed centred on the target centre and the matrix scales about that centre.
	// Example: 600×400 into 300×300 draws at (-150, -50) with ratios 0.5 and 0.75, so x runs from
	// -150 to 450, which maps to 0 to 300, and y from -50 to 350, which also maps to 0 to 300.
	canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

	return scaledBitmap;
	}
	
	private void setupImageDisplay() {
		Log.e("CAMERA", "setupImageDisplay() ->foto : " + foto + "/ mIsCapturing : "
				+ mIsCapturing);

		// takePicture stops the preview, so it is restarted here for the next shot.
		if (mIsCapturing) {
			mCamera.startPreview();
		}
	

		try {
			
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		
		// The required size passed is the options' own out size, so neither check in
		// calculateInSampleSize is true and the factor is 1: the photo decodes at full size before
		// the 300×300 resize.
		bmOptions.inSampleSize = calculateInSampleSize(bmOptions, bmOptions.outWidth, bmOptions.outHeight);
		

		
		// foto selects the slot; any value other than 1, 2 or 3 shows nothing.
		switch (foto) {
		case 1:
			Log.e("CAMERA", "setupImageDisplay() CASE 1 ->foto : " + foto + "/ mIsCapturing : "
					+ mIsCapturing);
			bitmap = BitmapFactory.decodeByteArray(mCameraData, 0, mCameraData.length, bmOptions);		
			// The full-size decode is replaced by the 300×300 copy, and only that copy is kept.
			bitmap = BITMAP_RESIZER(bitmap,300,300);			
			mCameraImage.setImageBitmap(bitmap);
			mCameraImage.setRotation(0);			
			btnYenidenCek.setVisibility(View.VISIBLE); // Yeniden çek butonu görünür olur.
			btnYenidenCek.setOnClickListener(mRecaptureImageButtonClickListener); // Yeniden çek butonu basilir. 
			setupImageCapture(); // Eğer seçilen fotoğraf tekrar çekilecekse ekran aynı şekilde kamera olarak kullanılmaya devam edecek.
			break;

		case 2:
			Log.e("CAMERA", "setupImageDisplay() CASE 2 ->foto : " + foto + "/ mIsCapturing : "
					+ mIsCapturing);			
			bitmap2 = BitmapFactory.decodeByteArray(mCameraData, 0, mCameraData.length, bmOptions);					
			bitmap2 = BITMAP_RESIZER(bitmap2,300,300);					
			mCameraImage2.setImageBitmap(bitmap2);
			mCameraImage2.setRotation(0);		
			
			// Hiding the previous slot's retake button keeps retake limited to the newest photo.
			btnYenidenCek.setVisibility(View.INVISIBLE);
			btnYenidenCek2.setVisibility(View.VISIBLE); // Yeniden çek butonu görünür olur.
			btnYenidenCek2.setOnClickListener(mRecaptureImageButtonClickListener); // Yeniden çek butonu basilir. 
			setupImageCapture(); // Eğer seçilen fotoğraf tekrar çekilecekse ekran aynı şekilde kamera olarak kullanılmaya devam edecek.
			break;

		case 3:
			Log.e("CAMERA", "setupImageDisplay() CASE 3 ->foto : " + foto + "/ mIsCapturing : "
					+ mIsCapturing);
			
			
			bitmap3 = BitmapFactory.decodeByteArray(mCameraData, 0, mCameraData.length, bmOptions);					
			bitmap3 = BITMAP_RESIZER(bitmap3,300,300);					
			mCameraImage3.setImageBitmap(bitmap3);
			mCameraImage3.setRotation(0);		

			btnYenidenCek2.setVisibility(View.INVISIBLE);
			btnYenidenCek3.setVisibility(View.VISIBLE); // Yeniden çek butonu görünür olur.
			btnYenidenCek3.setOnClickListener(mRecaptureImageButtonClickListener); // Yeniden çek butonu basilir. 
			
			// All three thumbnails are compressed here, so bitmap and bitmap2 must still hold the
			// photos set by cases 1 and 2.
			final ByteArrayOutputStream blob = new ByteArrayOutputStream();
			final ByteArrayOutputStream blob2 = new ByteArrayOutputStream();
			final ByteArrayOutputStream blob3 = new ByteArrayOutputStream();
			
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, blob);
			bitmap2.compress(Bitmap.CompressFormat.JPEG, 90, blob2);
			bitmap3.compress(Bitmap.CompressFormat.JPEG, 90, blob3);
			
			 bytes = blob.toByteArray();
			 bytes2 = blob2.toByteArray();
		 	 bytes3 = blob3.toByteArray();
			
			mCaptureImageButton.setImageDrawable(getResources()
					.getDrawable(R.drawable.ic_check50)); // Eğer seçilen fotoğrafın çekimimi işlemi bitiyorsa buton güncellenir.
			mCaptureImageButton.setEnabled(true);
			mCaptureImageButton.setVisibility(View.VISIBLE);
			// The next tap on this button finishes the activity instead of taking a fourth photo.
			mCaptureImageButton.setOnClickListener(mDoneButtonClickListener); // Butona basildiğinde fotoğraflari işlem devam edecek.
			break;
			
			

		
			
		}
		} catch (OutOfMemoryError e) {
			// The error is logged, the slot count drops back and the capture button is restored.
			Log.e("CAMERA", "OutOfMemoryError" + e.toString());
			foto--;
			setupImageCapture();
		}
		
		

	}
	

	
	

	
	private View.OnClickListener mDoneButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Log.d("DONE BUTTON", "CALISTI");
			mCamera.stopPreview();

			// The result depends only on whether any photo was ever taken; the extras are the
			// arrays filled when the third slot was set.
			if (mCameraData != null) {

				Intent intent = new Intent();

				intent.putExtra(EXTRA_CAMERA_DATA, bytes);
				intent.putExtra(EXTRA_CAMERA_DATA2, bytes2);
				intent.putExtra(EXTRA_CAMERA_DATA3, bytes3);
				setResult(RESULT_OK, intent);

				finish();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_IS_CAPTURING, mIsCapturing);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.e("CAMERA", "onRestoreInstanceState mCameraData : " + mCameraData + " / mIsCapturing : " + mIsCapturing);
		if (mCameraData == null) {
			// Defaults to true when the key is absent.
			mIsCapturing = savedInstanceState.getBoolean(KEY_IS_CAPTURING,
					true);
			if (mCameraData != null) {
				setupImageDisplay();
			}

		} else {
			setupImageCapture();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("CAMERA", "onResume - mCamera : " + mCamera + " / mIsCapturing : " + mIsCapturing);
		// The camera is opened only when none is held; onPause clears it, so each resume reopens
		// it. If the device has no back-facing camera, Camera.open returns null and the next call
		// throws into the same catch.
		if(mCamera==null){
			try {
				mCamera = Camera.open();
				mCamera.setPreviewDisplay(mCameraPreview.getHolder());
				if(mIsCapturing){
					mCamera.startPreview();
				}
			} catch (Exception e) {
				// The activity finishes without calling setResult, so the caller receives
				// RESULT_CANCELED.
				Toast.makeText(this, "Kamera başlatılamadı. Tekrar deneyin.\nYa da fotoğraflarınızı galeriden yükleyin.", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("CAMERA", "onPause mCamera : " + mCamera + " / mIsCapturing : " + mIsCapturing);
		if(mCamera != null){
			// Releasing lets other apps use the camera, and setting null makes onResume open it
			// again.
			mCamera.release();
			mCamera=null;
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {	
		Log.e("CAMERA", "onPictureTaken - data : " + data + " / mIsCapturing : " + mIsCapturing);
		mCameraData = data;		
		setupImageDisplay();
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.e("CAMERA", "surfaceChanged mCamera : " + mCamera + " / mIsCapturing : " + mIsCapturing);
		// The surface may become ready after onResume, so the preview is bound again here; mCamera
		// is null while paused.
		if(mCamera!=null){
			try {
				mCamera.setPreviewDisplay(holder);
				if(mIsCapturing){
					mCamera.startPreview();
				}
			} catch (IOException e) {
				Toast.makeText(this, "Kamera başlatılamadı. Tekrar deneyin.\nYa da fotoğraflarınızı galeriden yükleyin.", Toast.LENGTH_LONG).show();
				finish();
			}
		}

	}

	
	/**
	 * Empty, because the preview is bound in onResume and surfaceChanged.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}



}
