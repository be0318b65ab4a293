// Stand-in for the gallery3d photo editor (com.android.gallery3d.filtershow.FilterShowActivity),
// which is not available. It has no editing UI: it saves the image it is given (intent data)
// unchanged to the "extras.destination_file" uri, as the editor does when the user saves without
// an edit, puts the saved file in the media store and returns RESULT_OK with its content uri.
package com.android.gallery3d.filtershow;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class FilterShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        Uri destination = getIntent().getParcelableExtra("extras.destination_file");
        File output = new File(destination.getPath());
        try {
            FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(source), output);
        } catch (IOException e) {
            output.delete();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, output.getAbsolutePath());
        Uri saved = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        setResult(RESULT_OK, new Intent().setData(saved));
        finish();
    }
}
