package com.dorvevia.seasons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Drawing screen before StaticActivity4, over the dynamicscreen3 background. Next goes to
 * StaticActivity4; Back only finishes, as no earlier screen is part of this code.
 */
public class StaticActivity3 extends StaticActivity4{
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets up paintTarget; this replaces the parent's
        // background.
        paintTarget.setBackgroundResource(R.drawable.dynamicscreen3);
        // Setting these listeners after super.onCreate replaces the Back and Next handlers the
        // parent attached.
        Back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StaticActivity3.this,StaticActivity4.class);
                startActivity(i);
                // Finishing keeps only one drawing screen on the back stack.
                finish();
            }
        });
    }
}
