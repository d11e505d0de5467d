/*
 * Builds a print quote request through a chain of dependent choice lists, from item down to
 * post-press type, where each list comes from a server call that sends every earlier choice.
 * Tapping a label opens a single-choice dialog. Confirming a row clears every deeper level and
 * starts the AsyncTask for the next level. That task's result either enables the next label or,
 * when the server reports no success, hides it and moves straight on to the level after. The
 * mString values, mLastSelected indexes, isX flags and response objects are state shared by the
 * click handlers, the tasks and validate. Save runs validate, then posts all choices together with
 * either the contact details or the agent id.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasania.brasania.ActivityBase;
import com.brasania.brasania.R;
import com.brasania.brasania.helper.TAGS;
import com.brasania.brasania.vo.GetCommonMessage;
import com.brasania.brasania.vo.GetRequestItems;
import com.brasania.brasania.vo.GetRequestLemi;
import com.brasania.brasania.vo.GetRequestLemiType;
import com.brasania.brasania.vo.GetRequestPages;
import com.brasania.brasania.vo.GetRequestPaper;
import com.brasania.brasania.vo.GetRequestPostPress;
import com.brasania.brasania.vo.GetRequestPostPressType;
import com.brasania.brasania.vo.GetRequestPrinting;
import com.brasania.brasania.vo.GetRequestQty;
import com.brasania.brasania.vo.GetRequestSizes;

/**
 * Fragment Request Quote.
 * 
 */
@SuppressLint("NewApi")
public class FragmentRequestQuote extends Fragment
{
	/**
	 * Host activity, cast once in onCreate. Every toolbar change, dialog, alert and network call
	 * below goes through it, so it must be set before onCreateView runs, which the fragment
	 * lifecycle ensures.
	 */
	private ActivityBase mActivityBase;
	private View mViewFragment;
	
	/**
	 * Contact boxes are shown and checked only for a user without an agent id. For an agent they
	 * are hidden in onCreateView, but validate still reads them.
	 */
	private EditText mEditTextName, mEditTextMobileNumber, mEditTextAddress;
	private EditText mEditTextEmail, mEditTextRequirement;
	/**
	 * Each label is both the button that opens its choice dialog and the place the chosen text is
	 * shown. A clear method disables a label, and only a successful fetch for that level enables
	 * it again.
	 */
	private TextView mTextViewItem, mTextViewSize, mTextViewPages;
	private TextView mTextViewPaper, mTextViewPrinting, mTextViewQty;
	private TextView mTextViewLemi, mTextViewLemiType, mTextViewPostPress;
	private TextView mTextViewPostPressType, mTextViewSave, mTextViewCancel;
	
	/**
	 * Chosen text, one value per level. An empty string means nothing was chosen or the level was
	 * skipped, and that empty string is what later fetches and the save call receive.
	 */
	private String mStringName = "", mStringMobileNo = "", mStringAddress = "";
	private String mStringEmail = "", mStringItem = "", mStringSize = "";
	private String mStringPages = "", mStringPaper = "", mStringPrinting = "";
	private String mStringQty = "", mStringLemi = "", mStringLemiType = "";
	private String mStringPostPress = "", mStringPostPressType = "";
	/**
	 * Agent id from the common helper, or "-1" when the helper returns an empty string. "-1" marks
	 * a user who must type contact details.
	 */
	private String mStringRequirement = "", mStringAgentId = "";
	
	/**
	 * Row index last tapped in each dialog, used as the preselected row when that dialog next
	 * opens. Index 0 is treated as no choice, and each clear method sets its index back to 0.
	 */
	private int mLastSelectedItem = 0, mLastSelectedSize = 0, mLastSelectedPages = 0;
	private int mLastSelectedPaper = 0, mLastSelectedPrinting = 0, mLastSelectedQty = 0;
	private int mLastSelectedLemi = 0, mLastSelectedLemiType = 0, mLastSelectedPostPress = 0;
	private int mLastSelectedPostPressType = 0;
	
	/**
	 * True after the user confirms the item whose text matches mStringSpecialItemText. In that
	 * mode the detail labels are hidden, validate skips their checks and the requirement text
	 * becomes compulsory.
	 */
	private boolean isSpecialItemType = false;
	/**
	 * A flag becomes true only when the fetch for its level returns the success message, and false
	 * when that level is skipped. validate therefore demands a choice only for levels that had
	 * options.
	 */
	private boolean isItem = false, isSize = false, isPages = false;
	private boolean isPaper = false, isPrinting = false, isQty = false;
	private boolean isLemi = false, isLemiType = false, isPostPress = false;
	private boolean isPostPressType = false;
	
	/**
	 * Latest server response for each level. A clear method sets its field to null so taps on that
	 * label open nothing. onPreExecute replaces it with an empty object, which doInBackground then
	 * swaps for whatever the parser returns.
	 */
	private GetRequestItems mGetRequestItems;
	private GetRequestSizes mGetRequestSizes;
	private GetRequestPages mGetRequestPages;
	private GetRequestPaper mGetRequestPaper;
	private GetRequestPrinting mGetRequestPrinting;
	private GetRequestQty mGetRequestQty;
	private GetRequestLemi mGetRequestLemi;
	private GetRequestLemiType mGetRequestLemiType;
	private GetRequestPostPress mGetRequestPostPress;
	private GetRequestPostPressType mGetRequestPostPressType;
	
	/**
	 * Compared ignoring case with the confirmed item text to switch into free-text request mode.
	 */
	private String mStringSpecialItemText = "SPECIAL REQUEST";

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A host activity that is not an ActivityBase throws ClassCastException here.
		mActivityBase = (ActivityBase) getActivity();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		
		// The toolbar is set up once the view exists. The back arrow it shows arrives in
		// onOptionsItemSelected as the home item.
		mActivityBase.getmActionBar().setTitle(getString(R.string.request_quote));
		mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
		mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
		mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
		mActivityBase.hideKeyboard();
		
		// Without this call the fragment would not receive the home item in onOptionsItemSelected.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		// No items of its own are inflated, so home is the only item this fragment reacts to.
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();
		switch (id)
		{
			case android.R.id.home:
				// The toolbar back arrow leaves the screen the same way the Cancel label does.
				mActivityBase.finishFragmentOrActivity();			
				break;

			default:
				break;
		}
		// Returns false even after handling home, so the selection is reported as not consumed.
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) 
	{
		// Inflated with no parent view. The root is returned at the end, and the fragment manager
		// attaches it.
		mViewFragment = inflater.inflate(R.layout.fragment_request_quote, null);
		
		// Read once per view creation. An empty result becomes "-1", so every later check compares
		// against that one marker.
		mStringAgentId = mActivityBase.mCommonHelper.getAgentId(mActivityBase);
		if(mStringAgentId.equalsIgnoreCase(""))
			mStringAgentId = "-1";
		
		mEditTextName = (EditText) mViewFragment
				.findViewById(R.id.fragment_request_quote_edittext_name);
		mEditTextMobileNumber = (EditText) mViewFragment
				.findViewById(R.id.fragment_request_quote_edittext_mobile_number);
		mEditTextAddress = (EditText) mViewFragment
				.findViewById(R.id.fragment_request_quote_edittext_address);
		mEditTextEmail = (EditText) mViewFragment
				.findViewById(R.id.fragment_request_quote_edittext_email);
		mEditTextRequirement = (EditText) mViewFragment
				.findViewById(R.id.fragment_request_quote_edittext_requirement);
		
		/**
		 * Set view visibility.
		 */
		if(!mStringAgentId.equalsIgnoreCase("-1"))
		{
			// An agent submits with only the agent id, so the four contact boxes are hidden.
			// validate skips their checks under the same "-1" test.
			mEditTextName.setVisibility(View.GONE);
			mEditTextMobileNumber.setVisibility(View.GONE);
			mEditTextAddress.setVisibility(View.GONE);
			mEditTextEmail.setVisibility(View.GONE);
		}
		
		mTextViewItem = (TextView) mViewFragment
				.findViewById(R.id.fragment_request_quote_textview_item);
		// The item label is the root of the cascade. Its list comes from GetItemsProcess, which is
		// started at the end of this method.
		mTextViewItem.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mActivityBase.hideKeyboard();
				// Any earlier hint on the requirement box is cleared, because picking another item
				// can remove the need for that text.
				mEditTextRequirement.setError(null);
				// Both checks must pass before a dialog opens. Until GetItemsProcess has started
				// the response is null, and a response without a list is not shown, so such a tap
				// only hides the keyboard.
				if(mGetRequestItems != null) 
				{
					if(mGetRequestItems.getITEMS() != null) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, 
								R.style.AppCompatAlertDialogStyle);

						builder.setTitle(R.string.select_item);
						// The row listener only records the tapped index. Nothing is committed
						// until OK, and the dialog opens with the last recorded row checked.
						builder.setSingleChoiceItems(mGetRequestItems.getITEMS(), mLastSelectedItem, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, final int which) 
							{
								mLastSelectedItem = which;
							}
						});

						builder.setPositiveButton(R.string.OK, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								// Every deeper level depends on the item, so all nine are reset
								// first. Each response is nulled, each label is emptied, disabled
								// and made visible again, and each index goes back to 0.
								clearSizeData();
								clearPagesData();
								clearPaperData();
								clearPrintingData();
								clearQtyData();
								clearLemiData();
								clearLemiTypeData();
								clearPostPressData();
								clearPostPressTypeData();
								
								// Row 0 counts as no choice: the item text is emptied and no fetch
								// starts, so every deeper label stays disabled. With three rows,
								// tapping row 2 and pressing OK stores getITEMS()[2] instead.
								if(mLastSelectedItem == 0)
								{
									mStringItem = "";
								}
								else 
								{
									mStringItem = mGetRequestItems
											.getITEMS()[mLastSelectedItem];
									// The special item needs no further options, so all nine
									// detail labels are hidden again right after the clears above
									// made them visible.
									if(mStringItem.equalsIgnoreCase(mStringSpecialItemText))
									{
										isSpecialItemType = true;
										mTextViewSize.setVisibility(View.GONE);
										mTextViewPages.setVisibility(View.GONE);
										mTextViewPaper.setVisibility(View.GONE);
										mTextViewPrinting.setVisibility(View.GONE);
										mTextViewQty.setVisibility(View.GONE);
										mTextViewLemi.setVisibility(View.GONE);
										mTextViewLemiType.setVisibility(View.GONE);
										mTextViewPostPress.setVisibility(View.GONE);
										mTextViewPostPressType.setVisibility(View.GONE);
									}
									else 
									{
										isSpecialItemType = false;
										// Any other item starts the cascade by fetching sizes for
										// that item.
										new GetSizesProcess().execute();
									}
								}
								// Shows the committed text, which is blank when row 0 was
								// confirmed.
								mTextViewItem.setText(mStringItem);
							}
						});

						builder.setNegativeButton(R.string.CANCEL, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									int which) 
							{
								
							}
						});

						builder.create();
						builder.show();
					}
				}
			}
		});
		
		mTextViewSize = (TextView) mViewFragment
				.findViewById(R.id.fragment_request_quote_textview_size);
		// Same dialog pattern as the item label. Confirming a size clears pages and every later
		// level, and a non-zero row fetches pages for the item and size.
		mTextViewSize.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mActivityBase.hideKeyboard();
				if(mGetRequestSizes != null) 
				{
					if(mGetRequestSizes.getSIZES() != null) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, 
								R.style.AppCompatAlertDialogStyle);

						builder.setTitle(R.string.select_size);
						builder.setSingleChoiceItems(mGetRequestSizes.getSIZES(), 
								mLastSelectedSize, new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									final int which) 
							{
								mLastSelectedSize = which;
							}
						});

						builder.setPositiveButton(R.string.OK, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								// Size itself is not cleared here, only the levels after it, whose
								// options depend on it.
								clearPagesData();
								clearPaperData();
								clearPrintingData();
								clearQtyData();
								clearLemiData();
								clearLemiTypeData();
								clearPostPressData();
								clearPostPressTypeData();
								
								if(mLastSelectedSize == 0)
								{
									mStringSize = "";
								}
								else
								{
									mStringSize = mGetRequestSizes
										.getSIZES()[mLastSelectedSize];
									new GetPagesProcess().execute();
								}
								// Shows the committed size, which is blank when row 0 was
								// confirmed.
								mTextViewSize.setText(mStringSize);
							}
						});

						builder.setNegativeButton(R.string.CANCEL, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									int which) 
							{
								
							}
						});

						builder.create();
						builder.show();
					}
				}
			}
		});
		
		mTextViewPages = (TextView) mViewFragment
				.findViewById(R.id.fragment_request_quote_textview_pages);
		// Pages dialog. Confirming clears paper onward and, for a non-zero row, fetches paper
		// options for the item, size and pages.
		mTextViewPages.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mActivityBase.hideKeyboard();
				if(mGetRequestPages != null) 
				{
					if(mGetRequestPages.getPAGES() != null) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, 
								R.style.AppCompatAlertDialogStyle);

						builder.setTitle(R.string.select_pages);
						builder.setSingleChoiceItems(mGetRequestPages.getPAGES(), 
								mLastSelectedPages, new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									final int which) 
							{
								mLastSelectedPages = which;
							}
						});

						builder.setPositiveButton(R.string.OK, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								// Paper and every level after it become stale once the pages
								// change, so they are reset before the new fetch.
								clearPaperData();
								clearPrintingData();
								clearQtyData();
								clearLemiData();
								clearLemiTypeData();
								clearPostPressData();
								clearPostPressTypeData();
								
								if(mLastSelectedPages == 0)
								{
									mStringPages = "";
								}
								else
								{
									mStringPages = mGetRequestPages
										.getPAGES()[mLastSelectedPages];
									new GetPaperProcess().execute();
								}
								mTextViewPages.setText(mStringPages);
							}
						});

						builder.setNegativeButton(R.string.CANCEL, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									int which) 
							{
								
							}
						});

						builder.create();
						builder.show();
					}
				}
			}
		});
		
		mTextViewPaper = (TextView) mViewFragment
				.findViewById(R.id.fragment_request_quote_textview_paper);
		// Paper dialog. Confirming clears printing onward and, for a non-zero row, fetches
		// printing options for the item, size, pages and paper.
		mTextViewPaper.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mActivityBase.hideKeyboard();
				if(mGetRequestPaper != null) 
				{
					if(mGetRequestPaper.getPAPER() != null) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, 
								R.style.AppCompatAlertDialogStyle);

						builder.setTitle(R.string.select_paper);
						builder.setSingleChoiceItems(mGetRequestPaper.getPAPER(), 
								mLastSelectedPaper, new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									final int which) 
							{
								mLastSelectedPaper = which;
							}
						});
						
						builder.setPositiveButton(R.string.OK, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								// Printing through post-press type are reset, so none of them
								// keeps a value chosen for the old paper.
								clearPrintingData();
								clearQtyData();
								clearLemiData();
								clearLemiTypeData();
								clearPostPressData();
								clearPostPressTypeData();

								if(mLastSelectedPaper == 0)
								{
									mStringPaper = "";
								}
								else 
								{
									mStringPaper = mGetRequestPaper
										.getPAPER()[mLastSelectedPaper];
									new GetPrintingProcess().execute();
								}
								mTextViewPaper.setText(mStringPaper);
							}
						});

						builder.setNegativeButton(R.string.CANCEL, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									int which) 
							{
								
							}
						});

						builder.create();
						builder.show();
					}
				}
			}
		});
		
		mTextViewPrinting = (TextView) mViewFragment
				.findViewById(R.id.fragment_request_quote_textview_printing);
		// Printing dialog. Confirming clears quantity onward and, for a non-zero row, fetches
		// quantities for the five earlier choices.
		mTextViewPrinting.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mActivityBase.hideKeyboard();
				if(mGetRequestPrinting != null) 
				{
					if(mGetRequestPrinting.getPRINTING() != null) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, 
								R.style.AppCompatAlertDialogStyle);

						builder.setTitle(R.string.select_printing);
						builder.setSingleChoiceItems(mGetRequestPrinting.getPRINTING(), 
								mLastSelectedPrinting, new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									final int which) 
							{
								mLastSelectedPrinting = which;
							}
						});
						
						builder.setPositiveButton(R.string.OK, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								// Quantity and everything after it are reset before the new fetch.
								clearQtyData();
								clearLemiData();
								clearLemiTypeData();
								clearPostPressData();
								clearPostPressTypeData();
								
								if(mLastSelectedPrinting == 0)
								{
									mStringPrinting = "";
								}
								else 
								{
									mStringPrinting = mGetRequestPrinting
											.getPRINTING()[mLastSelectedPrinting];
									new GetQtyProcess().execute();
								}
								mTextViewPrinting.setText(mStringPrinting);
							}
						});

						builder.setNegativeButton(R.string.CANCEL, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									int which) 
							{

							}
						});

						builder.create();
						builder.show();
					}
				}
			}
		});
		
		mTextViewQty = (TextView) mViewFragment
				.findViewById(R.id.fragment_request_quote_textview_quantity);
		// Quantity dialog. Confirming clears the lemi level onward and, for a non-zero row,
		// fetches lemi options for the six earlier choices.
		mTextViewQty.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mActivityBase.hideKeyboard();
				if(mGetRequestQty != null) 
				{
					if(mGetRequestQty.getQTY() != null) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, 
								R.style.AppCompatAlertDialogStyle);

						builder.setTitle(R.string.select_quantity);
						builder.setSingleChoiceItems(mGetRequestQty.getQTY(), 
								mLastSelectedQty, new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									final int which) 
							{
								mLastSelectedQty = which;
							}
						});

						builder.setPositiveButton(R.string.OK, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								// Resets lemi, lemi type, post press and post-press type, which
								// all depend on the quantity.
								clearLemiData();
								clearLemiTypeData();
								clearPostPressData();
								clearPostPressTypeData();
								
								if(mLastSelectedQty == 0)
								{
									mStringQty = "";
								}
								else
								{
									mStringQty = mGetRequestQty
											.getQTY()[mLastSelectedQty];
									new GetLemiProcess().execute();
								}
								mTextViewQty.setText(mStringQty);
							}
						});

						builder.setNegativeButton(R.string.CANCEL, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									int which) 
							{
								
							}
						});

						builder.create();
						builder.show();
					}
				}
			}
		});
		
		mTextViewLemi = (TextView) mViewFragment
				.findViewById(R.id.fragment_request_quote_textview_lemi);
		// Lemi dialog. Confirming clears lemi type onward and, for a non-zero row, fetches lemi
		// types for the seven earlier choices.
		mTextViewLemi.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mActivityBase.hideKeyboard();
				if(mGetRequestLemi != null) 
				{
					if(mGetRequestLemi.getLEMI() != null) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, 
								R.style.AppCompatAlertDialogStyle);

						builder.setTitle(R.string.select_lemi);
						builder.setSingleChoiceItems(mGetRequestLemi.getLEMI(), 
								mLastSelectedLemi, new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									final int which) 
							{
								mLastSelectedLemi = which;
							}
						});

						builder.setPositiveButton(R.string.OK, 
								new DialogInterface.OnClickListener() 
						{	
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								// Resets the three levels after lemi.
								clearLemiTypeData();
								clearPostPressData();
								clearPostPressTypeData();
								
								if(mLastSelectedLemi == 0)
								{
									mStringLemi = "";
								}
								else 
								{
									mStringLemi = mGetRequestLemi
											.getLEMI()[mLastSelectedLemi];
									new GetLemiTypeProcess().execute();
								}
								mTextViewLemi.setText(mStringLemi);
							}
						});

						builder.setNegativeButton(R.string.CANCEL, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									int which) 
							{

							}
						});

						builder.create();
						builder.show();
					}
				}
			}
		});
		
		mTextViewLemiType = (TextView) mViewFragment
				.findViewById(R.id.fragment_request_quote_textview_lemi_type);
		// Lemi type dialog. Confirming clears post press and its type and, for a non-zero row,
		// fetches post-press options.
		mTextViewLemiType.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mActivityBase.hideKeyboard();
				if(mGetRequestLemiType != null) 
				{
					if(mGetRequestLemiType.getLEMI_TYPE() != null) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, 
								R.style.AppCompatAlertDialogStyle);

						builder.setTitle(R.string.select_lemi_type);
						builder.setSingleChoiceItems(mGetRequestLemiType.getLEMI_TYPE(), 
								mLastSelectedLemiType, new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									final int which) 
							{
								mLastSelectedLemiType = which;
							}
						});

						builder.setPositiveButton(R.string.OK, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								// Resets the two post-press levels, whose options depend on the
								// lemi type.
								clearPostPressData();
								clearPostPressTypeData();
								
								if(mLastSelectedLemiType == 0)
								{
									mStringLemiType = "";
								}
								else 
								{
									mStringLemiType = mGetRequestLemiType
											.getLEMI_TYPE()[mLastSelectedLemiType];
									new GetPostPressProcess().execute();
								}
								mTextViewLemiType.setText(mStringLemiType);
							}
						});

						builder.setNegativeButton(R.string.CANCEL, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									int which) 
							{
								
							}
						});

						builder.create();
						builder.show();
					}
				}
			}
		});
		
		mTextViewPostPress = (TextView) mViewFragment
				.findViewById(R.id.fragment_request_quote_textview_post_press);
		// Post press dialog. Confirming clears only the post-press type and, for a non-zero row,
		// fetches its options using all nine earlier choices.
		mTextViewPostPress.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mActivityBase.hideKeyboard();
				if(mGetRequestPostPress != null) 
				{
					if(mGetRequestPostPress.getPOST_PRESS() != null) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, 
								R.style.AppCompatAlertDialogStyle);

						builder.setTitle(R.string.select_post_press);
						builder.setSingleChoiceItems(mGetRequestPostPress.getPOST_PRESS(), 
								mLastSelectedPostPress, new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									final int which) 
							{
								mLastSelectedPostPress = which;
							}
						});

						builder.setPositiveButton(R.string.OK, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								// Post-press type is the only level after this one.
								clearPostPressTypeData();
								
								if(mLastSelectedPostPress == 0)
								{
									mStringPostPress = "";
								}
								else 
								{
									mStringPostPress = mGetRequestPostPress
											.getPOST_PRESS()[mLastSelectedPostPress];
									new GetPostPressTypeProcess().execute();
								}
								mTextViewPostPress.setText(mStringPostPress);
							}
						});

						builder.setNegativeButton(R.string.CANCEL, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									int which) 
							{
								
							}
						});
						
						builder.create();
						builder.show();
					}
				}
			}
		});
		
		mTextViewPostPressType = (TextView) mViewFragment
				.findViewById(R.id.fragment_request_quote_textview_post_press_type);
		// Last level of the cascade. Confirming only stores the text: there is nothing to clear
		// and no further fetch.
		mTextViewPostPressType.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mActivityBase.hideKeyboard();
				if(mGetRequestPostPressType != null) 
				{
					if(mGetRequestPostPressType
							.getPOST_PRESS_TYPE() != null) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, 
								R.style.AppCompatAlertDialogStyle);

						builder.setTitle(R.string.select_post_press_type);
						builder.setSingleChoiceItems(mGetRequestPostPressType
								.getPOST_PRESS_TYPE(), 
								mLastSelectedPostPressType, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									final int which) 
							{
								mLastSelectedPostPressType = which;
							}
						});

						builder.setPositiveButton(R.string.OK, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								// Row 0 again means no choice. validate rejects that only while
								// isPostPressType is true.
								if(mLastSelectedPostPressType == 0)
								{
									mStringPostPressType = "";
								}
								else 
								{
									mStringPostPressType = mGetRequestPostPressType
											.getPOST_PRESS_TYPE()[mLastSelectedPostPressType];
								}
								mTextViewPostPressType.setText(mStringPostPressType);
							}
						});

						builder.setNegativeButton(R.string.CANCEL, 
								new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, 
									int which) 
							{
								
							}
						});
						
						builder.create();
						builder.show();
					}
				}
			}
		});
		
		mTextViewSave = (TextView) mViewFragment
				.findViewById(R.id.fragment_request_quote_textview_save);
		mTextViewCancel = (TextView) mViewFragment
				.findViewById(R.id.fragment_request_quote_textview_cancel);
		// The request is posted only when validate returns true. validate itself shows the box
		// hints or alerts.
		mTextViewSave.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(validate())
				{
					new SaveRequestQuoteProcess().execute();
					
				}
			}
		});
		// Cancel leaves without saving, the same as the toolbar back arrow.
		mTextViewCancel.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mActivityBase.finishFragmentOrActivity();
			}
		});
		
		/**
		 * Get items async task process.
		 */
		new GetItemsProcess().execute();
		
		// GetItemsProcess has only been started at this point, so the view is returned while the
		// item list loads.
		return mViewFragment;
	}
	
	/**
	 * Returns true when the request may be sent. It first reads and trims every text box into the
	 * mString values that the save task sends, so it must run right before
	 * SaveRequestQuoteProcess. Checks run in three stages: contact boxes for a non-agent, then the
	 * choice levels only if those passed, then the requirement text only for the special item and
	 * only if every earlier check passed.
	 */
	public boolean validate()
	{
		boolean valid = true;
		
		// All five boxes are read even when hidden for an agent, and whatever they hold is sent
		// with the request.
		mStringName = mEditTextName.getText().toString().trim();
		mStringMobileNo = mEditTextMobileNumber.getText().toString().trim();
		mStringAddress = mEditTextAddress.getText().toString().trim();
		mStringEmail = mEditTextEmail.getText().toString().trim();
		mStringRequirement = mEditTextRequirement.getText().toString().trim();
		
		// Only a user marked "-1" must fill name, mobile number and email. The address box is
		// never checked.
		if(mStringAgentId.equalsIgnoreCase("-1"))
		{
			if(mStringName.isEmpty())
	        {
	        	mEditTextName.setError(getString(R.string.please_enter_name));
	        	valid = false;
	        }
	        else
	        	mEditTextName.setError(null);
			
			// The mobile number is checked only for being non-empty, not for its format.
			if(mStringMobileNo.isEmpty())
	        {
	        	mEditTextMobileNumber.setError(getString(R.string.please_enter_mobile_number));
	        	valid = false;
	        }
	        else
	        	mEditTextMobileNumber.setError(null);
			
			// An empty email and a badly formed one get different hints. The format test uses the
			// platform's Patterns.EMAIL_ADDRESS.
			if(mStringEmail.isEmpty())
	        {
	        	mEditTextEmail.setError(getString(R.string.please_enter_email_address));
	        	valid = false;
	        }
	        else if(!Patterns.EMAIL_ADDRESS.matcher(mStringEmail).matches())
	        {
	        	mEditTextEmail
	        		.setError(getString(R.string.please_enter_valid_email_address));
	        	valid = false;
	        }
	        else
	        	mEditTextEmail.setError(null);
		}
        
        // Choice checks run only after the contact boxes pass, so the user sees box hints first
        // and alerts afterwards.
        if(valid)
        {
        	// Each check pairs an empty value with its flag, so a level whose fetch reported no
        	// options has a false flag and is never required. Every failing check calls showAlert
        	// on its own, so two missing choices produce two alerts.
        	if(mStringItem.isEmpty() && isItem) 
        	{
        		mActivityBase.mCommonHelper.showAlert(mActivityBase, 
        				getString(R.string.please_choose_item), getString(R.string.OK));
        		valid = false;
			}
        	// For the special item the detail levels are hidden, so none of their checks apply.
        	if(!isSpecialItemType)
        	{
        		if(mStringSize.isEmpty() && isSize) 
            	{
            		mActivityBase.mCommonHelper.showAlert(mActivityBase, 
            				getString(R.string.please_choose_size), getString(R.string.OK));
            		valid = false;
    			}
            	if(mStringPages.isEmpty() && isPages) 
            	{
            		mActivityBase.mCommonHelper.showAlert(mActivityBase, 
            				getString(R.string.please_choose_pages), getString(R.string.OK));
            		valid = false;
    			}
            	if(mStringPaper.isEmpty() && isPaper) 
            	{
            		mActivityBase.mCommonHelper.showAlert(mActivityBase, 
            				getString(R.string.please_choose_paper), getString(R.string.OK));
            		valid = false;
    			}
            	if(mStringPrinting.isEmpty() && isPrinting) 
            	{
            		mActivityBase.mCommonHelper.showAlert(mActivityBase, 
            				getString(R.string.please_choose_printing), getString(R.string.OK));
            		valid = false;
    			}
            	if(mStringQty.isEmpty() && isQty) 
            	{
            		mActivityBase.mCommonHelper.showAlert(mActivityBase, 
            				getString(R.string.please_choose_quantity), getString(R.string.OK));
            		valid = false;
    			}
            	if(mStringLemi.isEmpty() && isLemi) 
            	{
            		mActivityBase.mCommonHelper.showAlert(mActivityBase, 
            				getString(R.string.please_choose_lemi), getString(R.string.OK));
            		valid = false;
    			}
            	if(mStringLemiType.isEmpty() && isLemiType) 
            	{
            		mActivityBase.mCommonHelper.showAlert(mActivityBase, 
            				getString(R.string.please_choose_lemi_type), getString(R.string.OK));
            		valid = false;
    			}
            	if(mStringPostPress.isEmpty() && isPostPress) 
            	{
            		mActivityBase.mCommonHelper.showAlert(mActivityBase, 
            				getString(R.string.please_choose_post_press), getString(R.string.OK));
            		valid = false;
    			}
            	if(mStringPostPressType.isEmpty() && isPostPressType) 
            	{
            		mActivityBase.mCommonHelper.showAlert(mActivityBase, 
            				getString(R.string.please_choose_post_press_type), getString(R.string.OK));
            		valid = false;
    			}
        	}
        }
        
        // The requirement box is compulsory only for the special item, and its hint appears only
        // after every earlier stage passed.
        if(valid && isSpecialItemType)
        {
        	if(mStringRequirement.isEmpty())
            {
            	mEditTextRequirement.setError(getString(R.string.please_enter_your_requiremnt));
            	valid = false;
            }
            else
            	mEditTextRequirement.setError(null);
        }
        
		return valid;
	}
	
	/**
	 * Sends the whole quote request. When the server answers with the success message, it shows a
	 * confirmation and closes the screen.
	 */
	public class SaveRequestQuoteProcess extends AsyncTask<Void, Void, Void>
	{
		GetCommonMessage mGetCommonMessage;
		
		@Override
		protected void onPreExecute() 
		{
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));
			// A fresh result object is handed to saveRequest, and doInBackground replaces it with
			// the call's return value.
			mGetCommonMessage = new GetCommonMessage();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			// Runs off the main thread and reads the mString values as validate left them. Levels
			// that were skipped or hidden go out as empty strings, and an agent's request carries
			// the real id rather than "-1".
			mGetCommonMessage = (GetCommonMessage)mActivityBase
					.mPostParseGet.saveRequest(
							mGetCommonMessage, mStringItem, mStringSize, mStringPages,
							mStringPaper, mStringPrinting, mStringQty, mStringLemi,
							mStringLemiType, mStringPostPress, mStringPostPressType, 
							mStringName, mStringMobileNo, mStringAddress, mStringEmail,
							mStringAgentId, mStringRequirement);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) 
		{
			// If the fragment is no longer attached, the result is ignored, because getString and
			// getActivity need an attached fragment.
			if(FragmentRequestQuote.this.isAdded())
			{
				mActivityBase.dismissProgressDialog();
				// The network and response error flags live on the shared mPostParseGet. A network
				// error is reported first, then a response error, and only then is the returned
				// object examined.
				if (mActivityBase.mPostParseGet.isNetError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet), getString(R.string.OK));
				}
				else if (mActivityBase.mPostParseGet.isOtherError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),	getString(R.string.OK));
				}
				else if (mGetCommonMessage != null) 
				{
					// On success, an alert is shown and the screen closes. Any other message falls
					// through with no alert, and the progress dialog dismissed above leaves the
					// form as it was.
					if(mGetCommonMessage.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) 
					{
						mActivityBase.mCommonHelper.showAlert(mActivityBase, 
								getString(R.string.request_sent_successfully), getString(R.string.OK));
						mActivityBase.finishFragmentOrActivity();
					}
				}
				else 
				{
					// A null result from saveRequest gets the generic error alert.
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.something_went_wrong), 
							getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Puts the size level into a waiting state. Called only from the item dialog's OK handler.
	 */
	private void clearSizeData()
	{
		// With the response gone, the size label's click handler opens no dialog until a new fetch
		// fills it.
		mGetRequestSizes = null;
		mTextViewSize.setEnabled(false);
		// Made visible again because a skipped fetch or the special item may have hidden it. It
		// stays disabled, so it cannot be tapped before its options arrive.
		mTextViewSize.setVisibility(View.VISIBLE);
		mStringSize = "";
		mTextViewSize.setText(mStringSize);
		// The next size dialog opens with row 0 checked.
		mLastSelectedSize = 0;
	}

	/**
	 * Same reset for pages. Called from the item and size dialogs, and when GetSizesProcess skips
	 * the size level.
	 */
	private void clearPagesData() 
	{
		mGetRequestPages = null;
		mTextViewPages.setEnabled(false);
		mTextViewPages.setVisibility(View.VISIBLE);
		mStringPages = "";
		mTextViewPages.setText(mStringPages);
		mLastSelectedPages = 0;
	}
	
	/**
	 * Same reset for paper. Called from the item, size and pages dialogs, and when GetPagesProcess
	 * skips pages.
	 */
	private void clearPaperData() 
	{
		mGetRequestPaper = null;
		mTextViewPaper.setEnabled(false);
		mTextViewPaper.setVisibility(View.VISIBLE);
		mStringPaper = "";
		mTextViewPaper.setText(mStringPaper);
		mLastSelectedPaper = 0;
	}
	
	/**
	 * Same reset for printing. Called from every dialog above it, and when GetPaperProcess skips
	 * paper.
	 */
	private void clearPrintingData() 
	{
		mGetRequestPrinting = null;
		mTextViewPrinting.setEnabled(false);
		mTextViewPrinting.setVisibility(View.VISIBLE);
		mStringPrinting = "";
		mTextViewPrinting.setText(mStringPrinting);
		mLastSelectedPrinting = 0;
	}
	
	/**
	 * Same reset for quantity. Called from every dialog above it, and when GetPrintingProcess
	 * skips printing.
	 */
	private void clearQtyData() 
	{
		mGetRequestQty = null;
		mTextViewQty.setEnabled(false);
		mTextViewQty.setVisibility(View.VISIBLE);
		mStringQty = "";
		mTextViewQty.setText(mStringQty);
		mLastSelectedQty = 0;
	}
	
	/**
	 * Same reset for lemi. Called from every dialog above it, and when GetQtyProcess skips
	 * quantity.
	 */
	private void clearLemiData() 
	{
		mGetRequestLemi = null;
		mTextViewLemi.setEnabled(false);
		mTextViewLemi.setVisibility(View.VISIBLE);
		mStringLemi = "";
		mTextViewLemi.setText(mStringLemi);
		mLastSelectedLemi = 0;
	}
	
	/**
	 * Same reset for lemi type. Called from every dialog above it, and when GetLemiProcess skips
	 * lemi.
	 */
	private void clearLemiTypeData() 
	{
		mGetRequestLemiType = null;
		mTextViewLemiType.setEnabled(false);
		mTextViewLemiType.setVisibility(View.VISIBLE);
		mStringLemiType = "";
		mTextViewLemiType.setText(mStringLemiType);
		mLastSelectedLemiType = 0;
	}
	
	/**
	 * Same reset for post press. Called from every dialog above it, and when GetLemiTypeProcess
	 * skips lemi type.
	 */
	private void clearPostPressData()
	{
		mGetRequestPostPress = null;
		mTextViewPostPress.setEnabled(false);
		mTextViewPostPress.setVisibility(View.VISIBLE);
		mStringPostPress = "";
		mTextViewPostPress.setText(mStringPostPress);
		mLastSelectedPostPress = 0;
	}
	
	/**
	 * Same reset for post-press type. Called from every dialog above it, and when
	 * GetPostPressProcess skips post press.
	 */
	private void clearPostPressTypeData()
	{
		mGetRequestPostPressType = null;
		mTextViewPostPressType.setEnabled(false);
		mTextViewPostPressType.setVisibility(View.VISIBLE);
		mStringPostPressType = "";
		mTextViewPostPressType.setText(mStringPostPressType);
		mLastSelectedPostPressType = 0;
	}
	
	/**
	 * Fetches post-press type options, the last fetch in the cascade. Its result either enables
	 * the last label or hides it, with no further level to move on to.
	 */
	public class GetPostPressTypeProcess extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));
			// Fresh object passed into postPressType. doInBackground replaces the field with
			// whatever the call returns.
			mGetRequestPostPressType = new GetRequestPostPressType();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			// Sends all nine earlier choices, where a skipped level contributes an empty string.
			mGetRequestPostPressType = (GetRequestPostPressType)mActivityBase
					.mPostParseGet.postPressType(mGetRequestPostPressType, mStringItem, 
							mStringSize, mStringPages, mStringPaper, mStringPrinting, 
							mStringQty, mStringLemi, mStringLemiType, mStringPostPress);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) 
		{
			if(FragmentRequestQuote.this.isAdded())
			{
				// Unlike the other fetch tasks, this one dismisses the progress dialog before any
				// branch, since no task follows it.
				mActivityBase.dismissProgressDialog();
				if (mActivityBase.mPostParseGet.isNetError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet), getString(R.string.OK));
				}
				else if (mActivityBase.mPostParseGet.isOtherError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),	getString(R.string.OK));
				}
				else if (mGetRequestPostPressType != null) 
				{
					// The message is compared ignoring case with TAGS.SUCCESS. Any other message
					// is treated as "no options for this level".
					if(mGetRequestPostPressType.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) 
					{
						// Options exist, so the level is shown, enabled and required by validate.
						isPostPressType = true;
						mTextViewPostPressType.setVisibility(View.VISIBLE);
						mTextViewPostPressType.setEnabled(true);
					}
					else 
					{
						// No options, so the level is hidden and not required, and the cascade
						// ends here.
						isPostPressType = false;
						mTextViewPostPressType.setVisibility(View.GONE);
					}
				}
				else 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.something_went_wrong), 
							getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Fetches post-press options for the eight earlier choices. When the server reports no
	 * success, it hides this level and starts GetPostPressTypeProcess directly.
	 */
	public class GetPostPressProcess extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));
			mGetRequestPostPress = new GetRequestPostPress();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			// Item through lemi type are sent. A level skipped earlier in the chain was cleared
			// before this task started, so it is sent empty.
			mGetRequestPostPress = (GetRequestPostPress)mActivityBase.mPostParseGet
					.postPress(mGetRequestPostPress, mStringItem, mStringSize, mStringPages, 
							mStringPaper, mStringPrinting, mStringQty, mStringLemi, mStringLemiType);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) 
		{
			if(FragmentRequestQuote.this.isAdded())
			{
				// Within the attached case, every branch dismisses the progress dialog except the
				// skip branch. There, the next task's onPreExecute calls showProgressDialog again,
				// so the dialog stays up across a run of skipped levels.
				if (mActivityBase.mPostParseGet.isNetError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet), getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mActivityBase.mPostParseGet.isOtherError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),	getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mGetRequestPostPress != null) 
				{
					if(mGetRequestPostPress.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) 
					{
						mActivityBase.dismissProgressDialog();
						isPostPress = true;
						mTextViewPostPress.setVisibility(View.VISIBLE);
						mTextViewPostPress.setEnabled(true);
					}
					else 
					{
						// Skip path: the post-press type is reset, then fetched with post press
						// left empty.
						isPostPress = false;
						mTextViewPostPress.setVisibility(View.GONE);
						clearPostPressTypeData();
						new GetPostPressTypeProcess().execute();
					}
				}
				else 
				{
					mActivityBase.dismissProgressDialog();
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.something_went_wrong), 
							getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Fetches lemi type options for the seven earlier choices. When the server reports no success,
	 * it moves on to post press.
	 */
	public class GetLemiTypeProcess extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));
			mGetRequestLemiType = new GetRequestLemiType();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			mGetRequestLemiType = (GetRequestLemiType)mActivityBase.mPostParseGet
					.lemiType(mGetRequestLemiType, mStringItem, mStringSize, mStringPages, 
							mStringPaper, mStringPrinting, mStringQty, mStringLemi);
			return null;
		}
	
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) 
		{
			if(FragmentRequestQuote.this.isAdded())
			{
				if (mActivityBase.mPostParseGet.isNetError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet), getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mActivityBase.mPostParseGet.isOtherError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),	getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mGetRequestLemiType != null) 
				{
					if(mGetRequestLemiType.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) 
					{
						mActivityBase.dismissProgressDialog();
						isLemiType = true;
						mTextViewLemiType.setVisibility(View.VISIBLE);
						mTextViewLemiType.setEnabled(true);
					}
					else 
					{
						// If lemi type and post press both report no success, this branch hides
						// lemi type and runs GetPostPressProcess with an empty lemi type. That
						// task hides post press and runs GetPostPressTypeProcess, which finally
						// dismisses the progress dialog.
						isLemiType = false;
						mTextViewLemiType.setVisibility(View.GONE);
						clearPostPressData();
						new GetPostPressProcess().execute();
					}
				}
				else 
				{
					mActivityBase.dismissProgressDialog();
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.something_went_wrong), 
							getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Fetches lemi options for the six earlier choices. When the server reports no success, it
	 * moves on to lemi type.
	 */
	public class GetLemiProcess extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));
			mGetRequestLemi = new GetRequestLemi();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			mGetRequestLemi = (GetRequestLemi)mActivityBase.mPostParseGet
					.lemi(mGetRequestLemi, mStringItem, mStringSize, mStringPages, 
							mStringPaper, mStringPrinting, mStringQty);
			return null;
		}
	
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) 
		{
			if(FragmentRequestQuote.this.isAdded())
			{
				if (mActivityBase.mPostParseGet.isNetError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet), getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mActivityBase.mPostParseGet.isOtherError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),	getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mGetRequestLemi != null) 
				{
					if(mGetRequestLemi.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) 
					{
						mActivityBase.dismissProgressDialog();
						isLemi = true;
						mTextViewLemi.setEnabled(true);
						mTextViewLemi.setVisibility(View.VISIBLE);
					}
					else 
					{
						// Lemi is hidden and its next level reset before lemi types are fetched
						// with an empty lemi.
						isLemi = false;
						mTextViewLemi.setVisibility(View.GONE);
						clearLemiTypeData();
						new GetLemiTypeProcess().execute();
					}
				}
				else 
				{
					mActivityBase.dismissProgressDialog();
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.something_went_wrong), 
							getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Fetches quantities for the five earlier choices. When the server reports no success, it
	 * moves on to lemi.
	 */
	public class GetQtyProcess extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));
			mGetRequestQty = new GetRequestQty();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			mGetRequestQty = (GetRequestQty)mActivityBase.mPostParseGet
					.quantity(mGetRequestQty, mStringItem, mStringSize, 
							mStringPages, mStringPaper, mStringPrinting);
			return null;
		}
	
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) 
		{
			if(FragmentRequestQuote.this.isAdded())
			{
				if (mActivityBase.mPostParseGet.isNetError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet), getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mActivityBase.mPostParseGet.isOtherError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),	getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mGetRequestQty != null) 
				{
					if(mGetRequestQty.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) 
					{
						mActivityBase.dismissProgressDialog();
						isQty = true;
						mTextViewQty.setVisibility(View.VISIBLE);
						mTextViewQty.setEnabled(true);
					}
					else 
					{
						// Quantity is hidden and lemi reset, then lemi options are fetched with an
						// empty quantity.
						isQty = false;
						mTextViewQty.setVisibility(View.GONE);
						clearLemiData();
						new GetLemiProcess().execute();
					}
				}
				else 
				{
					mActivityBase.dismissProgressDialog();
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.something_went_wrong), 
							getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Fetches printing options for the item, size, pages and paper. When the server reports no
	 * success, it moves on to quantity.
	 */
	public class GetPrintingProcess extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));
			mGetRequestPrinting = new GetRequestPrinting();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			mGetRequestPrinting = (GetRequestPrinting)mActivityBase.mPostParseGet
					.printing(mGetRequestPrinting, mStringItem, mStringSize, 
							mStringPages, mStringPaper);
			return null;
		}
	
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) 
		{
			if(FragmentRequestQuote.this.isAdded())
			{
				if (mActivityBase.mPostParseGet.isNetError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet), getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mActivityBase.mPostParseGet.isOtherError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),	getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mGetRequestPrinting != null) 
				{
					if(mGetRequestPrinting.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) 
					{
						mActivityBase.dismissProgressDialog();
						isPrinting = true;
						mTextViewPrinting.setVisibility(View.VISIBLE);
						mTextViewPrinting.setEnabled(true);
					}
					else 
					{
						// Printing is hidden and quantity reset, then quantities are fetched with
						// an empty printing value.
						isPrinting = false;
						mTextViewPrinting.setVisibility(View.GONE);
						clearQtyData();
						new GetQtyProcess().execute();
					}
				}
				else 
				{
					mActivityBase.dismissProgressDialog();
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.something_went_wrong), 
							getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Fetches paper options for the item, size and pages. When the server reports no success, it
	 * moves on to printing.
	 */
	public class GetPaperProcess extends AsyncTask<Void, Void, Void> 
	{
		@Override
		protected void onPreExecute() 
		{
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));
			mGetRequestPaper = new GetRequestPaper();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			mGetRequestPaper = (GetRequestPaper)mActivityBase.mPostParseGet
					.paper(mGetRequestPaper, mStringItem, mStringSize, mStringPages);
			return null;
		}
	
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) 
		{
			if(FragmentRequestQuote.this.isAdded())
			{
				if (mActivityBase.mPostParseGet.isNetError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet), getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mActivityBase.mPostParseGet.isOtherError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),	getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mGetRequestPaper != null) 
				{
					if(mGetRequestPaper.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) 
					{
						mActivityBase.dismissProgressDialog();
						isPaper = true;
						mTextViewPaper.setVisibility(View.VISIBLE);
						mTextViewPaper.setEnabled(true);
					}
					else 
					{
						// Paper is hidden and printing reset, then printing options are fetched
						// with an empty paper value.
						isPaper = false;
						mTextViewPaper.setVisibility(View.GONE);
						clearPrintingData();
						new GetPrintingProcess().execute();
					}
				}
				else 
				{
					mActivityBase.dismissProgressDialog();
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.something_went_wrong), 
							getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Fetches page options for the item and size. When the server reports no success, it moves on
	 * to paper.
	 */
	public class GetPagesProcess extends AsyncTask<Void, Void, Void> 
	{
		@Override
		protected void onPreExecute() 
		{
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));
			mGetRequestPages = new GetRequestPages();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			mGetRequestPages = (GetRequestPages)mActivityBase.mPostParseGet
					.pages(mGetRequestPages, mStringItem, mStringSize);
			return null;
		}
	
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) 
		{
			if(FragmentRequestQuote.this.isAdded())
			{
				if (mActivityBase.mPostParseGet.isNetError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet), getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mActivityBase.mPostParseGet.isOtherError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),	getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mGetRequestPages != null) 
				{
					if(mGetRequestPages.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) 
					{
						mActivityBase.dismissProgressDialog();
						isPages = true;
						mTextViewPages.setVisibility(View.VISIBLE);
						mTextViewPages.setEnabled(true);
					}
					else 
					{
						// Pages are hidden and paper reset, then paper options are fetched with
						// empty pages.
						isPages = false;
						mTextViewPages.setVisibility(View.GONE);
						clearPaperData();
						new GetPaperProcess().execute();
					}
				}
				else 
				{
					mActivityBase.dismissProgressDialog();
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.something_went_wrong), 
							getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Fetches sizes for the chosen item. Started from the item dialog, or from GetItemsProcess
	 * when the item level has no options, in which case mStringItem is empty.
	 */
	public class GetSizesProcess extends AsyncTask<Void, Void, Void> 
	{
		@Override
		protected void onPreExecute() 
		{
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));
			mGetRequestSizes = new GetRequestSizes();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			mGetRequestSizes = (GetRequestSizes)mActivityBase.mPostParseGet
					.sizes(mGetRequestSizes, mStringItem);
			return null;
		}
	
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) 
		{
			if(FragmentRequestQuote.this.isAdded())
			{
				if (mActivityBase.mPostParseGet.isNetError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet), getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mActivityBase.mPostParseGet.isOtherError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),	getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mGetRequestSizes != null) 
				{
					if(mGetRequestSizes.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) 
					{
						mActivityBase.dismissProgressDialog();
						isSize = true;
						mTextViewSize.setVisibility(View.VISIBLE);
						mTextViewSize.setEnabled(true);
					}
					else 
					{
						// Size is hidden and pages reset, then pages are fetched with an empty
						// size.
						isSize = false;
						mTextViewSize.setVisibility(View.GONE);
						clearPagesData();
						new GetPagesProcess().execute();
					}
				}
				else 
				{
					mActivityBase.dismissProgressDialog();
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.something_went_wrong), 
							getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * First fetch, started from onCreateView with no inputs. On success it only marks the item
	 * level as required; sizes wait until the user confirms an item.
	 */
	public class GetItemsProcess extends AsyncTask<Void, Void, Void> 
	{
		@Override
		protected void onPreExecute() 
		{
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));
			mGetRequestItems = new GetRequestItems();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			// items takes no selections, since nothing has been chosen yet.
			mGetRequestItems = (GetRequestItems)mActivityBase.mPostParseGet
					.items(mGetRequestItems);
			return null;
		}
	
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) 
		{
			if(FragmentRequestQuote.this.isAdded())
			{
				if (mActivityBase.mPostParseGet.isNetError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet), getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mActivityBase.mPostParseGet.isOtherError) 
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),	getString(R.string.OK));
					mActivityBase.dismissProgressDialog();
				}
				else if (mGetRequestItems != null) 
				{
					if(mGetRequestItems.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) 
					{
						mActivityBase.dismissProgressDialog();
						// No further fetch starts here; the size fetch follows the user's item
						// choice.
						isItem = true;
					}
					else 
					{
						// With no items, the cascade goes straight to sizes with an empty item,
						// and the progress dialog stays up for that task.
						isItem = false;
						new GetSizesProcess().execute();
					}
				}
				else 
				{
					mActivityBase.dismissProgressDialog();
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.something_went_wrong), 
							getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
}
