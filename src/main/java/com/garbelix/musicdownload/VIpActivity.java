package com.garbelix.musicdownload;

import androidx.appcompat.app.AppCompatActivity;

public class VIpActivity extends AppCompatActivity {
}
