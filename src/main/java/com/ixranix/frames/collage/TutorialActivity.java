/*
 * Builds the app's introduction as seven slides on top of BaseIntroActivity. Each slide takes a
 * title, a body text, a drawable and a background colour from resources, and the slides appear in
 * the order they are added.
 */
package com.ixranix.frames.collage;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.ixranix.frames.collage.collage1.R;
import com.ixranix.utils.BaseIntroActivity;
import com.github.paolorotolo.appintro.AppIntroFragment;

/**
 * Shows the tutorial slides of the application.
 */
public class TutorialActivity extends BaseIntroActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class sets up the intro screen, so slides can be added only after this call.
        super.onCreate(savedInstanceState);
    
        // Note here that we DO NOT use setContentView();
    
        // Add your slide fragments here.
        // AppIntro will automatically generate the dots indicator and buttons.
        addSlide(AppIntroFragment.newInstance(getResources().getString(R.string.app_name),getString(R.string.tutorialText1),R.drawable.tutorial1,ContextCompat.getColor(this, R.color.md_indigo_500)));
        // The first slide uses the app name as its title, so slide n from 2 to 7 uses
        // tutorialTitle n, tutorialText n and tutorial n; slide 3, for example, is tutorialTitle3
        // on teal.
        addSlide(AppIntroFragment.newInstance(getString(R.string.tutorialTitle2),getString(R.string.tutorialText2),R.drawable.tutorial2,ContextCompat.getColor(this, R.color.md_deep_purple_500)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.tutorialTitle3),getString(R.string.tutorialText3),R.drawable.tutorial3,ContextCompat.getColor(this, R.color.md_teal_500)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.tutorialTitle4),getString(R.string.tutorialText4),R.drawable.tutorial4,ContextCompat.getColor(this, R.color.md_light_blue_500)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.tutorialTitle5),getString(R.string.tutorialText5),R.drawable.tutorial5,ContextCompat.getColor(this, R.color.md_blue_grey_500)));
        addSlide(AppIntroFragment.newInstance(getString(R.string.tutorialTitle6),getString(R.string.tutorialText6),R.drawable.tutorial6,ContextCompat.getColor(this, R.color.md_cyan_500)));
        // Adding a slide means adding another line like these, each with its own strings, drawable
        // and colour.
        addSlide(AppIntroFragment.newInstance(getString(R.string.tutorialTitle7),getString(R.string.tutorialText7),R.drawable.tutorial7,ContextCompat.getColor(this, R.color.md_green_500)));
    }
}
