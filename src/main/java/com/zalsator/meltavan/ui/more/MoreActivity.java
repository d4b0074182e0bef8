/*
 * Hosts the "More" navigation graph in its own screen. onCreate runs startup, applies a stored
 * night-mode value, inflates the layout, colours the status bar, registers a back-press handler
 * and keeps the NavController in navHostController. Only on a fresh launch does a "start_dest"
 * extra re-inflate the graph with a chosen start fragment.
 */
package com.zalsator.meltavan.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.d_2;
import com.zalsator.meltavan.ui.availability.BackPressHandler;

import app.dispatch2.AnalyticsActivity;

import h.r_2;

import org.me.edispatchesapp.R;

import startup.Startup;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;

import z1.y_2;

public class MoreActivity extends AnalyticsActivity {

    public NavController navHostController;
    public static final int defaultIndex = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        Startup.initAndStart(this);
        // Reads the saved "nightMode" integer, using -100 when none is stored, and hands it to
        // r_2.l; this and Startup.initAndStart both run before super.onCreate.
        r_2.l(y_2.a(this).getInt("nightMode", -100));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        Window window = getWindow();
        window.setStatusBarColor(d_2.h(window.getDecorView(), R.attr.colorBackground));

        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 5, false));

        NavHostFragment navHostFragment = (NavHostFragment)
                getSupportFragmentManager().findFragmentById(R.id.nav_host_more_fragment);
        navHostController = navHostFragment.getNavController();

        // A null bundle means first creation; after recreation the NavHostFragment restores its
        // own back stack, so the start destination is not reset over it.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                String startDest = intent.getStringExtra("start_dest");
                if (startDest != null) {
                    NavGraph navGraph = navHostController.getNavInflater().inflate(R.navigation.nav_graph_more);
                    // For example "legal" makes legalFragment the start; a string matching no case
                    // still re-sets the graph, which keeps the start destination from its XML.
                    switch (startDest) {
                        case "account":
                            navGraph.setStartDestination(R.id.accountFragment);
                            break;
                        case "help_and_support":
                            navGraph.setStartDestination(R.id.supportFragment);
                            break;
                        case "legal":
                            navGraph.setStartDestination(R.id.legalFragment);
                            break;
                        case "settings":
                            navGraph.setStartDestination(R.id.settingsFragment);
                            break;
                    }
                    // set the graph with the chosen start destination
                    navHostController.setGraph(navGraph, null);
                }
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Sends Up through the dispatcher so the registered BackPressHandler handles it like a
        // back press; returning true reports Up as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
