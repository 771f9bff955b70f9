package com.garbelix.musicdownload;

import androidx.appcompat.app.AppCompatActivity;

public class PLayActivity extends AppCompatActivity {
}
