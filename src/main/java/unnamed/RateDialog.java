/*
 * Shows a five-star rating dialog and acts on the chosen rating. showDialog builds the dialog,
 * finds its views and attaches listeners. A star click calls setRating, which fills the stars up
 * to the chosen one, enables the rate button and decides whether submitting opens the store. The
 * rate button calls onSubmit, which opens the app's store page for five stars and otherwise shows
 * a toast. The instance and the static dialog are shared, so each showDialog call replaces the
 * dialog and views that later clicks act on.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import garbevio.rate.math.easy.calcd_hybrid.R;

public class RateDialog {


    /**
     * This field is static, so onSubmit and the later button dismiss whichever dialog showDialog
     * created most recently.
     */
    private static AlertDialog dialog;
    /**
     * Only setRating sets this: true for five stars, false for one to four. Because it is static,
     * it keeps its value between dialogs. showDialog does not reset it, but the rate button stays
     * disabled until a star click sets it again.
     */
    private static boolean canOpenStore = false;
    
    private static RateDialog instance=null;

    /**
     * showDialog fills these fields and setRating uses them, so a rating can only be applied after
     * showDialog has run.
     */
    private ImageView star1,star2,star3,star4,star5;
    private Button rateButton,laterButton;
    private TextView titleView;

    private final String storeUrlPrefix = "https://play.google.com/store/apps/details?id=";


   private RateDialog() {

    }


  /**
   * The instance is created on the first call and reused by every later call.
   */
  public static RateDialog getInstance()
    {
        if (instance == null) {
            instance = new RateDialog();
        }
        return instance;

    }

    /**
     * Each case gives stars 1 through the rating the eu drawable and the rest et, so rating 3 puts
     * eu on stars 1 to 3 and et on 4 and 5. Every case enables the rate button with background c_,
     * replacing the disabled bo look, and only 5 sets canOpenStore true. Any other rating value
     * changes nothing.
     */
    private void setRating(int rating, Context context) {
        switch (rating) {
            case 1:
                rateButton.setEnabled(true);
                canOpenStore = false;
                star1.setBackgroundResource(R.drawable.eu);
                star2.setBackgroundResource(R.drawable.et);
                star3.setBackgroundResource(R.drawable.et);
                star4.setBackgroundResource(R.drawable.et);
                star5.setBackgroundResource(R.drawable.et);
                rateButton.setBackground(context.getResources().getDrawable(R.drawable.c_));
                break;
            case 2:
                rateButton.setEnabled(true);
                rateButton.setBackground(context.getResources().getDrawable(R.drawable.c_));
                canOpenStore = false;
                star1.setBackgroundResource(R.drawable.eu);
                star2.setBackgroundResource(R.drawable.eu);
                star3.setBackgroundResource(R.drawable.et);
                star4.setBackgroundResource(R.drawable.et);
                star5.setBackgroundResource(R.drawable.et);
                break;
            case 3:
                rateButton.setEnabled(true);
                rateButton.setBackground(context.getResources().getDrawable(R.drawable.c_));
                canOpenStore = false;
                star1.setBackgroundResource(R.drawable.eu);
                star2.setBackgroundResource(R.drawable.eu);
                star3.setBackgroundResource(R.drawable.eu);
                star4.setBackgroundResource(R.drawable.et);
                star5.setBackgroundResource(R.drawable.et);
                rateButton.setEnabled(true);
                canOpenStore = false;
                break;
            case 4:
                rateButton.setBackground(context.getResources().getDrawable(R.drawable.c_));
                star1.setBackgroundResource(R.drawable.eu);
                star2.setBackgroundResource(R.drawable.eu);
                star3.setBackgroundResource(R.drawable.eu);
                star4.setBackgroundResource(R.drawable.eu);
                star5.setBackgroundResource(R.drawable.et);
                rateButton.setEnabled(true);
                canOpenStore = false;
                break;
            case 5:
                star1.setBackgroundResource(R.drawable.eu);
                star2.setBackgroundResource(R.drawable.eu);
                star3.setBackgroundResource(R.drawable.eu);
                star4.setBackgroundResource(R.drawable.eu);
                star5.setBackgroundResource(R.drawable.eu);

                rateButton.setEnabled(true);

                canOpenStore = true;

                rateButton.setBackground(context.getResources().getDrawable(R.drawable.c_));
                break;
        }
    }

    /**
     * Both branches dismiss the dialog; with fewer than five stars the user gets the de string as
     * a toast instead of the store.
     */
    private void onSubmit(Context context) {

        if (canOpenStore) {
            openStore(context, context.getPackageName());
            dialog.dismiss();

        } else {
            Toast.makeText(context, context.getResources().getString(R.string.de), Toast.LENGTH_SHORT).show();
            dialog.dismiss();

        }
    }

    /**
     * The first attempt targets the Google Play store activity by class name. If that start
     * throws, for example ActivityNotFoundException when the store app is absent, it retries with
     * a plain ACTION_VIEW intent that any handler of the URI can take. A failure of the second
     * attempt is ignored.
     */
    private void openStore(Context context, String packageName) {
        try {
            // 1. Try opening in official market app (Google Play)
            Intent intent = new Intent(Intent.ACTION_VIEW, PlayStoreLinks.buildStoreUri(packageName));
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                // 2. Fallback without an explicit store activity
                Intent fallback = new Intent(Intent.ACTION_VIEW, PlayStoreLinks.buildStoreUri(packageName));
                fallback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fallback);
            } catch (Exception ignored) {}
        }
    }

    /**
     * The dialog is shown before its content view is set and its views are found, because setting
     * the window content after show replaces the layout AlertDialog installs when it is first
     * shown. When notCancelable is true, the back key and outside touches do not close the dialog.
     */
    @SuppressLint("SetTextI18n")
    public void showDialog(Context context, boolean notCancelable) {

        dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        if (notCancelable) {

            dialog.setCancelable(false);

        }

        dialog.getWindow().setContentView(R.layout.c7);
        titleView = dialog.findViewById(R.id.n8);

        // The title is the df string, a space, the app name and a question mark.
        titleView.setText(context.getResources().getString(R.string.df)+" " + context.getResources().getString(R.string.app_name) + "?");
        laterButton = dialog.findViewById(R.id.n7);
        rateButton = dialog.findViewById(R.id.n9);
        star1 = dialog.findViewById(R.id.na);
        star2 = dialog.findViewById(R.id.nb);
        star3 = dialog.findViewById(R.id.nc);
        star4 = dialog.findViewById(R.id.nd);
        star5 = dialog.findViewById(R.id.ne);

        // The rate button starts disabled with the bo background, so onSubmit cannot run before
        // setRating has set canOpenStore for this dialog.
        rateButton.setEnabled(false);


        rateButton.setBackground(context.getResources().getDrawable(R.drawable.bo));
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onSubmit(context);
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Later only closes the dialog; no rating or state is saved.
                dialog.dismiss();
            }
        });
        // Each star passes its own position as the rating, so whichever star is clicked last
        // decides the result.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setRating(1, context);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setRating(2, context);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setRating(3, context);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setRating(4, context);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setRating(5, context);
            }
        });
    }

}
