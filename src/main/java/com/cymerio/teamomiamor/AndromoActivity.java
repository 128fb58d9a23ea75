package com.cymerio.teamomiamor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: lays out the subclass's content, makes the layout's Toolbar the action
 * bar and takes the Up arrow back to the first parent class that exists.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether the theme the app runs with is of a given kind, by its name.
     */
    public static class MaterialThemeChecker {
        public boolean matchesTheme(Context context, String name) {
            String themeName = context.getResources().getResourceEntryName(DisplayHelper.getThemeId(context));
            return themeName.toLowerCase().contains(name.toLowerCase());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            for (String className : getParentClassNamesArray()) {
                try {
                    Intent intent = new Intent(this, Class.forName(className));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;
                } catch (ClassNotFoundException ignored) {
                    // try the next parent
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // Hook for ads that load after the screen is shown.
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    public abstract String[] getParentClassNamesArray();
}
