/*
 * Runs one drawing screen whose container shows a background image, with drawing views of the
 * Signature class stacked on top as separate layers. Each colour button adds a new layer in that
 * colour. Erase adds a white layer and makes it the one held in sign. Clear calls clear on sign
 * and on each colour layer created so far. Save renders the background and all layers into a PNG
 * at a fixed external-storage path, and restore loads that file back as the background. Back and
 * next move to the neighbouring screens and finish this one.
 */
package com.dorvevia.seasons;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorvevia.sign.Signature;

import java.io.File;
import java.io.FileOutputStream;

public class StaticActivity4 extends Activity{
    protected RelativeLayout paintTarget;
    protected Signature sign;
    protected Button Back;
    protected Button Next;
    protected Button clear;
    protected FileOutputStream outStream;
    /**
     * Evaluated once, when the class loads; together with dirName it names the folder that
     * saveImage writes to and getImage reads from.
     */
    public static String strpath= Environment.getExternalStorageDirectory().toString();
    public  static String dirName="OurHelpers";
    protected Button red;
    protected Button brown;
    protected Button green;
    protected Button orange;
    protected Button erase;
    protected Signature redSign;
    protected Signature brownSign;
    protected Signature greenSign;
    protected Signature orangeSign;
    protected Button save;
    protected Button restore;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic);
        paintTarget = findViewById(R.id.drawningTarget);
        paintTarget.setBackgroundResource(R.drawable.dynamicscreen4);
        // This is the first layer; sign keeps pointing to it until the eraser replaces it in
        // changeExistedBrush.
        sign = new Signature(this, null, Color.RED);
        sign.changeBrushSize();
        paintTarget.addView(sign);

        // initButtons must run first, because initClickListeners attaches listeners to the fields
        // that initButtons fills and would find them null otherwise.
        initButtons();
        initClickListeners();




        Back = findViewById(R.id.back);
        Back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // finish removes this screen, so moving back and forth does not keep stacking
                // activities.
                Intent i = new Intent(StaticActivity4.this,StaticActivity3.class);
                startActivity(i);
                finish();
            }
        });

        // This returns the same view that initButtons already found, so the listener set in
        // initClickListeners stays attached.
        clear=findViewById(R.id.clear);


        Next=findViewById(R.id.next);
        Next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StaticActivity4.this,EndActivity.class);
                startActivity(i);
                finish();
            }
        });


    }
    private void initClickListeners()
    {
        red.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toast();
                // Each tap adds one more layer on top without removing earlier ones; redSign holds
                // only the latest, so clear reaches that layer and not older red ones.
                redSign=new Signature(StaticActivity4.this,null,Color.parseColor("#FF0000"));
                paintTarget.addView(redSign);
            }
        });
        brown.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                toast();
                brownSign=new Signature(StaticActivity4.this,null,Color.parseColor("#A8581E"));
                paintTarget.addView(brownSign);
            }
        });
        green.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                toast();
                greenSign=new Signature(StaticActivity4.this,null,Color.parseColor("#00FF00"));
                paintTarget.addView(greenSign);
            }
        });
        orange.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                toast();
                orangeSign=new Signature(StaticActivity4.this,null,Color.parseColor("#FFA500"));
                paintTarget.addView(orangeSign);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // sign is set in onCreate, but each colour layer exists only after its button has
                // been tapped, which is why those layers are null-checked.
                sign.clear();
                if(redSign!=null)
                    redSign.clear();
                if(greenSign!=null)
                    greenSign.clear();
                if(brownSign!=null)
                    brownSign.clear();
                if(orangeSign!=null)
                    orangeSign.clear();
            }
        });
        erase.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Toast.makeText(StaticActivity4.this, "Eraser selected", Toast.LENGTH_SHORT).show();
                // Erasing paints white in a new top layer rather than removing strokes.
                changeExistedBrush(Color.parseColor("#ffffff"));//erase
            }
        });
        save.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                paintTarget.setDrawingCacheEnabled(true);
                // The bitmap matches the container's size; for example, 1080 by 1920 pixels at 4
                // bytes per ARGB_8888 pixel takes 8,294,400 bytes.
                final Bitmap returnedBitmap = Bitmap.createBitmap(paintTarget.getWidth(), paintTarget.getHeight(), Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(returnedBitmap);
                Drawable bgDrawable =paintTarget.getBackground();
                if (bgDrawable!=null)
                {
                    // The background goes down first, then paintTarget.draw renders the container
                    // and its stacked layers over it, so the file matches what is on screen.
                    bgDrawable.draw(canvas);
                }else{
                    canvas.drawColor(Color.WHITE);
                }
                paintTarget.draw(canvas);
                Toast.makeText(StaticActivity4.this, saveImage(returnedBitmap) ? "Image saved" : "Image not saved", Toast.LENGTH_SHORT).show();
                paintTarget.setDrawingCacheEnabled(false);
            }
        });
        // Unlike the other drawing buttons, restore is looked up here rather than in initButtons.
        restore=findViewById(R.id.restore);
        restore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                getImage();
            }
        });

    }

    protected void changeExistedBrush(int color) {
        // Reassigning sign means later clear taps reach this white layer instead of the first one.
        sign=new Signature(StaticActivity4.this, null,color);
        paintTarget.addView(sign);
    }
    protected void getImage() {
        // This reads the same fixed path that saveImage writes, so the last saved picture, strokes
        // included, becomes the new background.
        Drawable myDrawable = new BitmapDrawable(getResources(), strpath + "/"+dirName+"/image.png");
        paintTarget.setBackgroundDrawable(myDrawable);
    }
    protected boolean saveImage(Bitmap bm) {
        File makeDirectory=new File(strpath + "/"+dirName);
        // The result is ignored, so it does not matter if the directory already exists. If the
        // directory cannot be made, the write below fails and saveImage returns false.
        makeDirectory.mkdir();
        // With a fixed name, each save overwrites the previous image.
        String filename = "image.png";
        String dirpath=strpath + "/"+dirName +"/";
        File storagePath =new File(dirpath);
        File myImage=new File(storagePath,filename);
        try{
            outStream = new FileOutputStream(myImage);
            // PNG is lossless, so the quality value of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG,100, outStream);
            outStream.close();
        }catch (Exception e){
            e.printStackTrace();
            // Any failure, such as missing write access, returns false, and the save listener then
            // shows "Image not saved".
            return false;
        }
        return true;
    }
    protected void changeBrush(int color) {
        sign.changeBrush(color);
    }
    protected void toast()
    {
        // The four colour listeners share this message.
        Toast.makeText(StaticActivity4.this, "Colour brush selected", Toast.LENGTH_SHORT).show();
    }
    private void initButtons() {
        red = findViewById(R.id.red);
        brown = findViewById(R.id.brown);
        green = findViewById(R.id.green);
        orange = findViewById(R.id.orange);

        clear = findViewById(R.id.clear);
        erase = findViewById(R.id.erase);
        save=findViewById(R.id.save);
    }
}
