/*
 * Splash screen that plays the "together" animation on the logo and, through its AnimationListener
 * callbacks, moves on when it ends. onAnimationEnd swaps the logo image and starts a thread that
 * waits briefly, then opens MainActivity without a transition animation and finishes this
 * activity. The activity is finished whether the wait completes or is interrupted, so returning
 * from MainActivity does not bring the splash back.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Splash extends BaseActivity implements Animation.AnimationListener
{

    Thread splashThread;
    Animation animFadein;
    ImageView logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        logo = findViewById(R.id.logo);

        // load the animation
        animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.together);

        // set animation listener
        animFadein.setAnimationListener(this);

        // start the animation
        logo.startAnimation(animFadein);

    }

    private void StartAnimations() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();
        LinearLayout l=findViewById(R.id.lin_lay);
        l.clearAnimation();
        l.startAnimation(anim);

        anim = AnimationUtils.loadAnimation(this, R.anim.translate);
        anim.reset();
        ImageView iv = findViewById(R.id.logo);
        iv.clearAnimation();
        iv.startAnimation(anim);
        anim = AnimationUtils.loadAnimation(this, R.anim.together);
        anim.reset();
        ImageView iv1 = findViewById(R.id.logo);
        iv1.clearAnimation();
        iv1.startAnimation(anim);


    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Take any action after completing the animation
        logo.setImageResource(R.drawable.nnews);

        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop sleeps 100 ms per pass but counts only 90; waited goes 0, 90, 180,
                    // 270, 360, 450, giving five passes and about 500 ms of pause.
                    int waited = 0;
                    // Splash screen pause time
                    while (waited < 400) {
                        sleep(100);
                        waited += 90;
                    }
                    Intent intent = new Intent(Splash.this,
                            MainActivity.class);
                    // Suppresses the window transition when MainActivity opens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // Runs on success and after an interrupt alike, so the splash closes even when
                    // the wait is cut short.
                    finish();
                }

            }
        };

        splashThread.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
