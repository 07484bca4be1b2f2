/*
 * Shows the edited bitmap held in EditActivity and, when the share row is tapped, hands the saved
 * file to other apps through a system chooser. Both the bitmap and the path are read from
 * EditActivity's static fields, so they must be set before this screen opens.
 */
package com.garvotec.djsoundphotoframe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * The screen after a save: shows the saved picture and shares the saved file.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ImageView ivShare = (ImageView) findViewById(R.id.iv_share);
        ivShare.setImageBitmap(EditActivity.finalEditedBitmapImage);
        findViewById(R.id.llShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // The stream is a file URI built from the path in EditActivity._url, so the
                // picture must already be written there when the user taps share.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditActivity._url)));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}
