// Stands in for uCrop's UCropFragment (lucksiege fork, not served): shows the source image under a movable crop frame and writes the framed part to the destination.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike uCrop, where the user pans, zooms and rotates the image under the crop frame, here the
 * image stays fitted to the view and only the frame moves (or, in free style, resizes by a
 * corner). The crop is cut from the decoded bitmap, which may be downsampled, rather than from the
 * source file at full size.
 */
public class UCropFragment extends Fragment {
    private Bitmap bitmap;
    private int sampleSize = 1;
    private CropView cropView;

    public static UCropFragment newInstance(Bundle arguments) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        bitmap = decode(requireContext(), args.getParcelable(UCrop.EXTRA_INPUT_URI));
        cropView = new CropView(requireContext(), args);
        return cropView;
    }

    private Bitmap decode(Context context, Uri uri) {
        if (uri == null) return null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(context, uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            sampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > 2048) sampleSize *= 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            try (InputStream in = open(context, uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
    }

    private UCropFragmentCallback callback() {
        for (Fragment f = getParentFragment(); f != null; f = f.getParentFragment()) {
            if (f instanceof UCropFragmentCallback) return (UCropFragmentCallback) f;
        }
        Activity activity = getActivity();
        return activity instanceof UCropFragmentCallback ? (UCropFragmentCallback) activity : null;
    }

    /** Crops the image to the frame, saves it to the destination and reports the result to the host. */
    public void cropAndSaveImage() {
        UCropFragmentCallback callback = callback();
        if (callback != null) callback.loadingProgress(true);
        UCropResult result;
        try {
            if (bitmap == null) throw new IllegalStateException("The source image could not be read");
            Rect r = cropView.cropRectInBitmap();
            Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
            Uri output = requireArguments().getParcelable(UCrop.EXTRA_OUTPUT_URI);
            String path = String.valueOf(output.getPath()).toLowerCase();
            // The format follows the destination's extension, PNG for .png and JPEG otherwise, at
            // a fixed quality of 90; uCrop takes both from its options, where the defaults are
            // JPEG and 90.
            Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (OutputStream out = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath()) : requireContext().getContentResolver().openOutputStream(output)) {
                cropped.compress(format, 90, out);
            }
            // Size and offset extras are the crop rectangle in the decoded bitmap times
            // sampleSize, so they are given in source pixels. For example, with sampleSize 4, a
            // crop 300 pixels wide is reported as 1200, while the saved file is 300 pixels wide.
            Intent data = new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, r.width() / (float) r.height())
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, r.width() * sampleSize)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, r.height() * sampleSize)
                    .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_X, r.left * sampleSize)
                    .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_Y, r.top * sampleSize);
            result = new UCropResult(Activity.RESULT_OK, data);
        } catch (Exception e) {
            result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        if (callback != null) {
            callback.loadingProgress(false);
            callback.onCropFinish(result);
        }
    }

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    /** Draws the image fitted to the view and a frame the user moves (and, in free style, resizes by a corner). */
    private class CropView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final RectF image = new RectF();
        private final RectF frame = new RectF();
        private final float aspect;
        private final boolean freeStyle;
        private final boolean circle;
        private final boolean grid;
        private final boolean showFrame;
        private final float touchSlop;
        private int corner = -1;
        private float lastX, lastY;

        CropView(Context context, Bundle args) {
            super(context);
            float x = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
            float y = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
            aspect = x > 0 && y > 0 ? x / y : 0f;
            freeStyle = args.getBoolean(UCrop.EXTRA_FREE_STYLE_CROP, false);
            circle = args.getBoolean(UCrop.EXTRA_CIRCLE_DIMMED_LAYER, false);
            grid = args.getBoolean(UCrop.EXTRA_SHOW_CROP_GRID, true);
            showFrame = args.getBoolean(UCrop.EXTRA_SHOW_CROP_FRAME, true);
            touchSlop = 24 * context.getResources().getDisplayMetrics().density;
            setBackgroundColor(Color.BLACK);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (bitmap == null || w == 0 || h == 0) return;
            float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            float iw = bitmap.getWidth() * scale;
            float ih = bitmap.getHeight() * scale;
            image.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            float fw = image.width();
            float fh = image.height();
            if (aspect > 0) {
                if (fw / fh > aspect) fw = fh * aspect;
                else fh = fw / aspect;
            }
            frame.set(image.centerX() - fw / 2, image.centerY() - fh / 2, image.centerX() + fw / 2, image.centerY() + fh / 2);
        }

        Rect cropRectInBitmap() {
            float scale = bitmap.getWidth() / image.width();
            int left = Math.max(0, Math.round((frame.left - image.left) * scale));
            int top = Math.max(0, Math.round((frame.top - image.top) * scale));
            int right = Math.min(bitmap.getWidth(), Math.round((frame.right - image.left) * scale));
            int bottom = Math.min(bitmap.getHeight(), Math.round((frame.bottom - image.top) * scale));
            if (image.isEmpty()) return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new Rect(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) return;
            canvas.drawBitmap(bitmap, null, image, paint);
            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (circle) outside.addOval(frame, Path.Direction.CW);
            else outside.addRect(frame, Path.Direction.CW);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x8C000000);
            canvas.drawPath(outside, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            if (grid) {
                paint.setStrokeWidth(1);
                for (int i = 1; i < 3; i++) {
                    float gx = frame.left + frame.width() * i / 3;
                    float gy = frame.top + frame.height() * i / 3;
                    canvas.drawLine(gx, frame.top, gx, frame.bottom, paint);
                    canvas.drawLine(frame.left, gy, frame.right, gy, paint);
                }
            }
            if (showFrame) {
                paint.setStrokeWidth(3);
                canvas.drawRect(frame, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    corner = freeStyle ? cornerAt(x, y) : -1;
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (corner >= 0) {
                        float min = touchSlop * 2;
                        if (corner == 0 || corner == 3) frame.left = clamp(x, image.left, frame.right - min);
                        else frame.right = clamp(x, frame.left + min, image.right);
                        if (corner == 0 || corner == 1) frame.top = clamp(y, image.top, frame.bottom - min);
                        else frame.bottom = clamp(y, frame.top + min, image.bottom);
                    } else {
                        float dx = clamp(x - lastX, image.left - frame.left, image.right - frame.right);
                        float dy = clamp(y - lastY, image.top - frame.top, image.bottom - frame.bottom);
                        frame.offset(dx, dy);
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                default:
                    corner = -1;
                    return true;
            }
        }

        /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
        private int cornerAt(float x, float y) {
            float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
            for (int i = 0; i < 4; i++) {
                if (Math.abs(x - corners[i][0]) < touchSlop && Math.abs(y - corners[i][1]) < touchSlop) return i;
            }
            return -1;
        }

        private float clamp(float v, float min, float max) {
            return Math.max(min, Math.min(max, v));
        }
    }
}
