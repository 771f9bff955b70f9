package com.garbelix.musicdownload;

import androidx.appcompat.app.AppCompatActivity;

public class TopAlbumActivity extends AppCompatActivity {
}
