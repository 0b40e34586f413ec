/*
 * Runs an equation-entry page with one to three input rows, a keypad that inserts resource strings
 * at the caret of the row field that last changed focus, and a solve button. Focus changes route
 * keypad input by setting inputField. Rows are added through gq buttons and removed by backspace
 * on an empty row. Solving reads every row, rewrites the text after each caret into h9/gn/go form,
 * converts it with LatexConverter and hands the non-empty results to a background thread. The
 * solver's callbacks post back to the UI thread, hide the iz indicator and open ResultActivity
 * with either the answer or the fs error text.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;
import garbevio.rate.math.easy.calcd_hybrid.internal.ResultActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThirdPage  extends ActivityPage implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Target of every keypad insertion and of backspace; null until a row field first reports a
	 * focus change, and reassigned on each later change.
	 */
	private EditText inputField;  
	/**
	 * Unrewritten text of each row, refilled at the start of every solve and cleared once a result
	 * is shown.
	 */
	private ArrayList<String> rawInputs = new ArrayList<String>();
	/**
	 * Set on the first click of any bound control, so the page-view event is logged only once per
	 * instance.
	 */
	private boolean viewLogged = false;
	
	private boolean evaluated = false; // Flag to track if evaluation was attempted
	
	
	public ThirdPage(Activity activity, int layoutId, boolean lazy) {
		super(activity, layoutId, lazy);
	}
	
	/**
	 * Inserts at the caret of inputField; any exception, such as inputField still being null, is
	 * swallowed so the key press does nothing.
	 */
	private void insertText(String text) {
		try {
			int start = inputField.getSelectionStart();
			inputField.getText().insert(start,text);		
		} catch (Exception e) {}

	}	
	/**
	 * Pops up the result window which presents the final answer or error.
	 */
	private void openResultActivity(
	        final String subject,
	        final String result,
	        final boolean isError,
	        final boolean showTop
	) {
	    // Blocks results until evaluate has run at least once; nothing in this class sets the flag
	    // back to false.
	    if (!evaluated) return;

	    // The intent is started from the application context, which Android only allows with
	    // FLAG_ACTIVITY_NEW_TASK, added below.
	    Intent intent = new Intent(ApplicationEx.getInstance(), ResultActivity.class);
	    intent.putExtra(ResultActivity.EXTRA_SUBJECT, subject);
	    intent.putExtra(ResultActivity.EXTRA_RESULT, result);
	    intent.putExtra(ResultActivity.EXTRA_IS_ERROR, isError);
	    intent.putExtra(ResultActivity.EXTRA_SHOW_TOP, showTop);

	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    ApplicationEx.getInstance().startActivity(intent);

	    if (mContext != null) {
	        Activity act = (Activity) mContext;
	        // Passing 0, 0 turns off the enter and exit animations of the host activity for this
	        // launch.
	        act.overridePendingTransition(0, 0);
	    }
	}

	
	/**
	 * Sets up all the listeners of this page.
	 */
	private void setupListeners(){
		// These 25 views all go to onClick below; bw also gets a long-press handler further down.
		int[] ids = {
				R.id.d6, R.id.d7, R.id.bx, R.id.gq, R.id.bf, R.id.bg, R.id.bw, R.id.bt, R.id.bq, R.id.br, 
				R.id.bs, R.id.bp, R.id.bo, R.id.bn, R.id.bm, R.id.bl, R.id.bk, R.id.bz, 
				R.id.c2, R.id.c1, R.id.bj, R.id.bu, R.id.bv, R.id.d5, R.id.d8
				};
		bindClicks(ids, this);
		
		// Shows gc only while the row container holds more than one row, re-checked on every
		// layout pass of i6.
		findViewById(LinearLayout.class, R.id.i6).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(android.view.View v, int left, int top,
					int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				
				findViewById(R.id.gc)
				.setVisibility(((ViewGroup)v).getChildCount()>1?View.VISIBLE:View.GONE);
				
			}
		});

		
		
		// Long-press on backspace empties the focused field in one step; a null inputField is
		// caught and ignored.
		findViewById(R.id.bw).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				try {				
					inputField.setText("");

				} catch (Exception e) {}
				return true;
			}
		});
	}
	
	/**
	 * Each row is expected to contain a gq view; callers hide them all and then reveal the one on
	 * the newest or newly focused row.
	 */
	private void hideAllStepButtons(){
		LinearLayout inputs = findViewById(LinearLayout.class, R.id.i6);
		for(int i=0; i<inputs.getChildCount();i++){
			View child = inputs.getChildAt(i);
			View stepButton = child.findViewById(R.id.gq);	
			stepButton.setVisibility(View.GONE);
		}
	}
	
	private void addInputRow(){
		
		// Caps the page at three rows; further requests return without change.
		if(findViewById(LinearLayout.class, R.id.i6).getChildCount()>=3){
			return;
		}
		
		// Only the newest row keeps its add-step button, so the existing ones are hidden first.
		hideAllStepButtons();
		
		LayoutInflater inflater = LayoutInflater.from(ApplicationEx.getInstance());
		// Inflated without a parent, so the 60dp row height is set through explicit LayoutParams
		// when the row is added.
		View inputRow = inflater.inflate(R.layout.bl, null);
		findViewById(LinearLayout.class, R.id.i6).addView(inputRow, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(60)));
		
		View addStep = inputRow.findViewById(R.id.gq);
		addStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addInputRow();
			}
		});
		// The third row gets no add-step button; for example, with two rows present, adding one
		// makes the count 3 and hides its gq.
		addStep.setVisibility(
				findViewById(LinearLayout.class, R.id.i6).getChildCount()==3?
				View.GONE:View.VISIBLE);
		View input = inputRow.findViewById(R.id.ej);
		input.setOnFocusChangeListener(this);
		// Requesting focus fires onFocusChange, which makes this new field the keypad target.
		input.requestFocus();
		
	}
	
	/**
	 * Visibility changes need no handling on this page.
	 */
	@Override
	protected void onVisibleChanged(boolean isVisible) {
	}
	
	private void evaluate(){
		evaluated = true; // Mark that evaluation has been attempted
		
		// The start time lets the failure path below choose its delay.
		final long startTime = System.currentTimeMillis();
		
		rawInputs.clear();
		final ArrayList<String> valid = new ArrayList<String>();
		
		LinearLayout layout = findViewById(LinearLayout.class, R.id.i6);
		for(int i=0; i<layout.getChildCount();i++){
			View row = layout.getChildAt(i);
			EditText equation = row.findViewById(R.id.ej);
			String text = equation.getText().toString();
			
			// Rewrites every part after a '^' using the h9/gn/go string resources
			StringBuilder rewritten = new StringBuilder();
			try {
				// The text before the first '^' is kept as is. In each later part, the leading
				// digits (and decimal point) are wrapped as h9 + gn + digits + go, and the rest is
				// appended. For example, "2^10x" becomes "2" + h9 + gn + "10" + go + "x". A part with
				// no digits up front, such as "-2" or "(n+1)", follows h9 unwrapped, and split drops
				// trailing empty parts, so "2^" keeps only "2".
				String[] parts = text.split("\\^");
				for(int j=0;j<parts.length;j++){
					if(j==0){
						rewritten.append(parts[j]);
					}else{
						boolean hasRest = false;
						String e = parts[j];
						Pattern p = Pattern.compile("[^0-9.]+");
						Matcher m = p.matcher(e);
						if(m.find()){
							hasRest = true;
							int index = e.indexOf(m.group());
							String exp = e.substring(0, index);
							rewritten.append(ResourceUtils.getString(R.string.h9) + (exp.isEmpty() ? "" : ResourceUtils.getString(R.string.gn)+exp+ResourceUtils.getString(R.string.go))+e.substring(index, e.length()));
						}
						if(hasRest==false){
							rewritten.append(ResourceUtils.getString(R.string.h9) + ResourceUtils.getString(R.string.gn)+e+ResourceUtils.getString(R.string.go));
						}
					}
				}
					
			} catch (Exception e1) {
				// If rewriting throws, the row is converted from its raw text instead.
				rewritten = new StringBuilder();
				rewritten.append(text);
			}
			
			rawInputs.add(text);

			String converted = LatexConverter.getInstance().convert(rewritten.toString());
			
			// Rows whose conversion is null or empty are dropped; for example, with three rows
			// where one converts to nothing, two equations go to the solver.
			if(!StringUtils.isNullOrEmpty(converted)){
				valid.add(converted);
			}
		}
		
		// With nothing valid, only the fs toast appears; no indicator, ad or background work
		// starts.
		if(valid.isEmpty()){
			ToastUtils.showToast(ResourceUtils.getString(R.string.fs), Toast.LENGTH_SHORT);
			return;
		}
		
		// iz stays visible until one of the solver callbacks hides it.
		findViewById(R.id.iz).setVisibility(View.VISIBLE);
		
		if(ConfigManager.getInstance().canShowToday()){
			ApplicationEx.getInstance().loadInterstitialAd();
		}
		
		// Conversion and solving run off the calling thread. All view work happens in the
		// runnables posted back, which show this solve's own inputs.
		final String inputs = rawInputs.toString();
		ThreadUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				// Runs on the worker thread; the ordered map it returns goes straight to solve.
				LinkedHashMap<String,String> equationMap = 
						LatexConverter.getInstance().convertAll(valid);
			       
				   LatexConverter.getInstance().solve(
						    equationMap,
						    new Logger() {

						        @Override
						        public void log(Object val) {
						            // Failure results are held for 2000 ms when the solve took
						            // under two seconds, otherwise shown at once; a failure after
						            // 500 ms appears about 2500 ms after the tap, and one after
						            // 2300 ms appears immediately.
						            ThreadUtils.postDelayed(
						                    System.currentTimeMillis() - startTime >= 2000 ? 0 : 2000,
						                    new Runnable() {

						                        @Override
						                        public void run() {
						                            findViewById(R.id.iz).setVisibility(View.GONE);

						                            // The error screen shows this solve's inputs with
						                            // the fs text as its result.
						                            openResultActivity(
						                                inputs,
						                                ResourceUtils.getString(R.string.fs),
						                                true,           // isError
						                                true            // showTop
						                            );

						                            // Clearing here leaves rawInputs empty between
						                            // solves.
						                            rawInputs.clear();

						                            FlurryLogger.logEvent(
						                                "equation_event",
						                                "keyboard",
						                                "evaluate fail"
						                            );
						                        }
						                    }
						            );
						        }

						        @Override
						        public void logAll(final Object[] vals) {
						            // Success is posted with no delay, however quickly the solver
						            // returned.
						            ThreadUtils.postDelayed(0, new Runnable() {

						                @Override
						                public void run() {
						                    findViewById(R.id.iz).setVisibility(View.GONE);

						                    // vals[0] is taken as the answer text; an optional
						                    // second Boolean chooses showTop, which defaults to
						                    // true when only one value arrives.
						                    boolean showTopOnKeyboard =
						                            (vals.length > 1)
						                                    ? (boolean) vals[1]
						                                    : true;   // default

						                    openResultActivity(
						                        inputs,
						                        (String) vals[0],
						                        false,                     // isError
						                        showTopOnKeyboard
						                    );

						                    rawInputs.clear();

						                    FlurryLogger.logEvent(
						                        "equation_event",
						                        "keyboard",
						                        "success"
						                    );
						                }
						            });
						        }
						    }
						);

			}
		});
	}

	@Override
	protected void doInit() {
		// Rows must exist before the listeners are attached; resetRows leaves a single empty,
		// focused row.
		resetRows();
		setupListeners();
	}
	
	public void resetRows(){
		// Removing all rows and adding one gives the lone row a visible gq button, since one row
		// is below the three-row cap.
		findViewById(LinearLayout.class, R.id.i6).removeAllViews();
		addInputRow();
	}

	@Override
	protected boolean onBackPressed() {
		// Back handling is left to ActivityPage unchanged.
		return super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bx:
			insertText(ResourceUtils.getString(R.string.h9));
			break;
		case R.id.bw:
			// Backspace does nothing until a row field has had a focus change.
			if(inputField==null){
				break;
			}
			int start = inputField.getSelectionStart();
			// At the start of the field, backspace removes the row instead of a character, but
			// only when the field is empty and is not the first row.
			if(start<1){
				try {
					boolean isTextEmpty = inputField.getText().length()==0;
					boolean isFirstRow = findViewById(LinearLayout.class, R.id.i6).indexOfChild((View) inputField.getParent())==0;
					if(isTextEmpty && !isFirstRow){
						hideAllStepButtons();
						LinearLayout layout = findViewById(LinearLayout.class, R.id.i6);
						int index = layout.indexOfChild((View) inputField.getParent());
						// Example: with rows 0 and 1 and an empty row 1 focused, index is 1, so
						// row 1 is removed and row 0 regains its gq button and the focus, which
						// makes it inputField again.
						layout.removeViewAt(index);
						layout.getChildAt(index-1).findViewById(R.id.gq).setVisibility(View.VISIBLE);
						layout.getChildAt(index-1).findViewById(R.id.ej).requestFocus();
					}
				} catch (Exception e) {}
				break;
			}
			// Otherwise the single character before the caret is removed.
			inputField.getText().delete(start-1, start);		
			break;			
		case R.id.d8:
			insertText(ResourceUtils.getString(R.string.e8));
			break;
		case R.id.d7:
			insertText(ResourceUtils.getString(R.string.e7));
			break;
		case R.id.d6:
			insertText(ResourceUtils.getString(R.string.e6));
			break;			
		case R.id.bg:
			insertText(ResourceUtils.getString(R.string.go));
			break;
		case R.id.bf:
			insertText(ResourceUtils.getString(R.string.gn));
			break;
		case R.id.bt:
			insertText(ResourceUtils.getString(R.string.gv));
			break;
		case R.id.bq:
			insertText(ResourceUtils.getString(R.string.hb));
			break;
		case R.id.br:
			insertText(ResourceUtils.getString(R.string.gx));
			break;
		case R.id.bs:
			insertText(ResourceUtils.getString(R.string.h6));
			break;
		case R.id.bp:
			insertText(ResourceUtils.getString(R.string.hd));
			break;
		case R.id.bo:
			insertText(ResourceUtils.getString(R.string.h1));
			break;
		case R.id.bn:
			insertText(ResourceUtils.getString(R.string.h2));
			break;
		case R.id.bm:
			insertText(ResourceUtils.getString(R.string.hf));
			break;
		case R.id.bl:
			insertText(ResourceUtils.getString(R.string.hg));
			break;
		case R.id.bk:
			insertText(ResourceUtils.getString(R.string.h7));
			break;
		case R.id.bu:
			insertText(ResourceUtils.getString(R.string.gu));
			break;
		case R.id.bv:
			insertText(ResourceUtils.getString(R.string.gy));
			break;
		case R.id.bj:
			insertText(ResourceUtils.getString(R.string.hi));
			break;
		case R.id.c1:
			insertText(ResourceUtils.getString(R.string.gj));
			break;
		case R.id.c2:
			insertText(ResourceUtils.getString(R.string.ha));
			break;
		case R.id.bz:
			insertText(ResourceUtils.getString(R.string.h5));
			break;
		case R.id.d5:
			evaluate();
			break;
		// Adds a row, as the per-row listeners set in addInputRow do.
		case R.id.gq:
			addInputRow();
			break;
						
		default:
			break;
		}
		// Any click, including ids not handled above, triggers the one-time page-view event.
		if(!viewLogged){
			viewLogged = true;
			FlurryLogger.logEvent("View Page Info", "View Page Visible", "equation page");
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// inputField is reassigned on both focus gain and focus loss, so it follows the last field
		// whose focus changed.
		if(v instanceof EditText){
			inputField = (EditText) v;
			View add = ((View) inputField.getParent()).findViewById(R.id.gq);
			// The row's add-step button shows drawable be while its field has focus and bh
			// otherwise.
			add.setBackground(
					hasFocus ?
					ResourceUtils.getDrawable(R.drawable.be)
					: ResourceUtils.getDrawable(R.drawable.bh));
		}
	}

	@Override
	public void pageOnDestroy() {
		super.pageOnDestroy();
	}

	@Override
	public void pageOnResume() {
		super.pageOnResume();
	}

}
