package com.calrovex.bytesofindia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen whose action bar shows the custom view and the Up arrow that the subclass sets.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
