/*
 * Saves the bitmap as a PNG in the cache's images folder and turns it into a content URI through
 * the app's FileProvider. It then opens a chooser that shares the picture, with the title as
 * subject and the title and link as text. Nothing is shared if writing the file fails.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture to the app's shared images folder and shares it with a title and a link.
 */
public class SaveAndShare {

    public static void save(Activity activity, Bitmap bitmap, String fileName, String title, String url) {
        File folder = new File(activity.getCacheDir(), "images");
        folder.mkdirs();
        // The same fileName overwrites the earlier picture.
        File file = new File(folder, fileName + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
        // provider with that authority exposes this folder.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + url);
        // Without this grant the receiving app could not open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
