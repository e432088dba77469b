/*
 * Drives the system camera, gallery picker and crop screen, and hands the final image to
 * onImageReady. A caller sets a fragment (which also supplies the context), an image directory and
 * an optional crop ratio and size, then calls takePhoto or selectLocalPhoto. The host must forward
 * its onActivityResult here. The photo and crop file and URI fields carry state from launching an
 * intent to handling its result, so a second launch before the first result overwrites them.
 * onPermissionGranted, onPermissionDenied and onImageReady are empty and do nothing unless
 * overridden.
 */
package com.syvazo.carego.module_base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.syvazo.common.aspect.PermissionRequire;
import com.syvazo.common.util.Logger;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 调用系统相机、相册及裁剪
 * <p>
 * 调用流程封装，提供初始化，权限请求请用，照相，选择相册图片，以及裁剪功能；
 * <p>
 * 结果为uri和file
 */
public class CameraModule {
    private static final String TAG = CameraModule.class.getSimpleName();
    //相册选择请求码
    private final int requestCodePick = 1;
    //裁剪请求码
    private final int requestCodeCrop = 2;
    //照相请求码
    private final int requestCodeCamera = 3;
    private Activity activity;
    private Fragment fragment;
    /**
     * Set only by setFragment from the fragment's context; requestPermissions refuses to run while
     * it is null.
     */
    private Context context;
    private Uri photoUri;
    private Uri cropUri;
    private File photoFile;
    private File cropFile;
    private String imageDir;
    // 裁剪宽高比
    private int aspectX;
    private int aspectY;
    //裁剪返回的尺寸
    private int outputX;
    private int outputY;

    /**
     * True by default, so picked and captured images go through the crop screen unless
     * setUseSystemCrop(false) is called.
     */
    private boolean useSystemCrop = true;

    /**
     * The FileProvider authority is this value plus ".fileProvider", for example "com.example"
     * becomes "com.example.fileProvider".
     */
    private String fileProviderAuthority;

    public CameraModule(String authority) {
        fileProviderAuthority = authority;
        Log.d(TAG, "CameraModule: " + fileProviderAuthority);
    }

    /**
     * Results are routed to the overridable hooks onPermissionGranted and onPermissionDenied.
     */
    private void requestPermissions(String... permission) {
        if (context == null) {
            Logger.error(TAG, "RequestPermission error, context can't be null.");
            return;
        }
        Logger.info(TAG, "requestCameraPermission.");
        AndPermission.with(context)
                .runtime()
                .permission(permission)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Logger.info(TAG, "Granted permission success.");
                        onPermissionGranted(data);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Logger.error(TAG, "Granted permission failed.");
                        onPermissionDenied(data);
                    }
                })
                .start();
    }

    public void onPermissionGranted(List<String> permissions) {
    }

    public void onPermissionDenied(List<String> permissions) {
    }

    /**
     * 照相
     */
    @PermissionRequire(
            systemPermission = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @Keep
    public void takePhoto() {
        // The name is the current time in milliseconds, for example 1700000000000.jpg.
        // createImageFile returns null while no directory is set.
        photoFile = createImageFile(System.currentTimeMillis() + ".jpg");
        // From Android M a content URI from the FileProvider is handed to the camera; below M a
        // plain file URI is used.
        photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile
                (context.getApplicationContext(), fileProviderAuthority + ".fileProvider", photoFile) : Uri.fromFile(photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Each activity able to handle the capture is granted read and write on the content URI,
        // because without this the camera app cannot write into the app's file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        // An activity is preferred over a fragment; with neither set, nothing is launched.
        if (activity != null) {
            activity.startActivityForResult(intent, requestCodeCamera);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCodeCamera);
        }
    }

    /**
     * 加载相册图片
     */
    @PermissionRequire(
            systemPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @Keep
    public void selectLocalPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCodePick);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCodePick);
        }
    }

    /**
     * Receives (null, null) when copying a picked image fails.
     */
    public void onImageReady(Uri uri, File file) {

    }

    /**
     * 请求拍照和获取存储权限
     */
    public void requestCameraAndStorage() {
        requestPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 设置裁剪宽高比
     *
     * @param x 横向
     * @param y 纵向
     */
    public void setAspectRatio(@IntRange(from = 1) int x, @IntRange(from = 1) int y) {
        // Values are stored as given; cropPhoto applies the ratio only when both are above 0, so
        // with (0, 1) no ratio is set.
        aspectX = x;
        aspectY = y;
    }

    /**
     * 设置裁剪图片尺寸
     *
     * @param x 横向，
     * @param y 纵向
     */
    public void setOutputSize(int x, int y) {
        // Applied only when both sizes are above 0, for example (300, 300) asks the crop screen
        // for a 300 by 300 result.
        outputX = x;
        outputY = y;
    }

    /**
     * Any result other than RESULT_OK, and any unknown request code, is ignored without calling
     * onImageReady.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestCodePick:
            case requestCodeCamera:
                if (resultCode == Activity.RESULT_OK) {
                    if (useSystemCrop) {
                        // A pick returns its image URI in data. A capture launched with
                        // EXTRA_OUTPUT returns none, so the photoUri stored at launch is used
                        // instead.
                        Uri uri = requestCode == requestCodePick ? (data != null ? data.getData() : null) : photoUri;
                        cropPhoto(uri);
                    } else {
                        if (requestCode == requestCodePick) {
                            Uri sourceUri = data != null ? data.getData() : null;
                            copyToPrivate(sourceUri);
                        } else {
                            // The captured image is already in photoFile, so it is reported
                            // without copying.
                            onImageReady(photoUri, photoFile);
                        }
                    }
                }
                break;
            case requestCodeCrop:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop screen wrote to the cropUri and cropFile chosen in cropPhoto.
                    onImageReady(cropUri, cropFile);
                }
                break;
        }
    }

    /**
     * Copies the picked image into imageDir under a new millisecond name, using the content
     * resolver for both ends. Any exception while opening, copying or closing ends in
     * onImageReady(null, null).
     */
    private void copyToPrivate(Uri sourceUri) {
        Logger.info(TAG, "copy2Private");
        InputStream inputStream = null;
        OutputStream output = null;
        boolean isError = false;
        cropFile = createImageFile(System.currentTimeMillis() + ".jpg");
        cropUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile
                (context, fileProviderAuthority + ".fileProvider", cropFile) : Uri.fromFile(cropFile);
        try {
            inputStream = context.getContentResolver().openInputStream(sourceUri);
            // Writing through the content resolver works for both the FileProvider content URI and
            // the file URI used below M.
            output = context.getContentResolver().openOutputStream(cropUri);
            byte[] buffer = new byte[1024];
            int readLen = 0;
            // read returns -1 at end of stream, and only readLen bytes of the 1 KB buffer are
            // written each pass.
            while ((readLen = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, readLen);
            }
        } catch (Exception e) {
            Logger.error(TAG, "ERROR.");
            e.printStackTrace();
            isError = true;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                Logger.error(TAG, "ERROR.");
                e.printStackTrace();
                isError = true;
            }
        }
        if (isError) {
            onImageReady((Uri) null, (File) null);
        } else {
            onImageReady(cropUri, cropFile);
        }
    }

    /**
     * Returns null when imageDir is null or empty. It creates the directory and an empty file when
     * either is missing, and reuses an existing file of the same name. A failure to create is only
     * printed, and the File is still returned.
     */
    private File createImageFile(String imageFileName) {
        if (TextUtils.isEmpty(imageDir)) {
            return null;
        }
        File storageDir = new File(imageDir);
        if (!storageDir.exists()) {
            Logger.debug(TAG, "createFile: imagePath:" + imageDir);
            storageDir.mkdirs();
        }
        File image = new File(storageDir, imageFileName);
        if (!image.exists()) {
            try {
                boolean success = image.createNewFile();
                Logger.debug(TAG, "createFile: imageFile: " + success);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    /**
     * 设置照片路径
     *
     * @param path 照片目录
     */
    public void setFileDir(String path) {
        // Must be set before takePhoto, cropping or copying, since each creates its file here.
        Logger.debug(TAG, "setFileDir: " + path);
        imageDir = path;
    }

    /**
     * 设置fragment并获取context引用
     *
     * @param fragment 发起请求的fragment
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        // getContext returns null for a fragment not yet attached, which leaves the module without
        // a context.
        context = fragment.getContext();
    }

    /**
     * 裁剪请求
     *
     * @param data 获取照片
     */
    private void cropPhoto(Uri data) {
        // Both branches create a fresh crop file; only the URI form differs by Android version.
        Uri realUri;
        Log.d(TAG, "cropPhoto: " + fileProviderAuthority);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cropFile = createImageFile(System.currentTimeMillis() + ".jpg");
            realUri = FileProvider.getUriForFile(context, fileProviderAuthority + ".fileProvider",
                    cropFile);
        } else {
            cropFile = createImageFile(System.currentTimeMillis() + ".jpg");
            realUri = Uri.fromFile(cropFile);
        }
        // cropUri is set before the null check, so even when data is null an empty crop file
        // already exists and nothing is launched.
        cropUri = realUri;
        if (data == null) {
            Log.d(TAG, "CAPTURE result is null");
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        //设置裁剪
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        //设置宽高比
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        //设置裁剪图片宽高
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        //是否返回bitmap
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The crop activity needs read access to the source and write access to the target, so
            // both URIs are granted to every matching activity.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, data, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.grantUriPermission(packageName, data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.grantUriPermission(packageName, cropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.grantUriPermission(packageName, cropUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        if (activity != null) {
            activity.startActivityForResult(intent, requestCodeCrop);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCodeCrop);
        }
    }

    /**
     * false makes a pick copy into imageDir and a capture report photoFile directly, with no crop
     * screen.
     */
    public void setUseSystemCrop(boolean useSystemCrop) {
        this.useSystemCrop = useSystemCrop;
    }


    /**
     * The bodies of takePhoto and selectLocalPhoto, as their around-closures run them.
     */
    static void takePhotoAdvice(CameraModule module, org.aspectj.lang.JoinPoint joinPoint) {
        module.takePhoto();
    }

    static void selectPhotoAdvice(CameraModule module, org.aspectj.lang.JoinPoint joinPoint) {
        module.selectLocalPhoto();
    }
}
