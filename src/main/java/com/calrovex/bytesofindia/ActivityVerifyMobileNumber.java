/*
 * Shows a sign-in screen where the user picks a country from a list fetched from the server, types
 * a mobile number and confirms it. The getCountry task fills two parallel lists that the spinner
 * shows. A spinner selection copies that country's ISD code, name and required digit count into
 * fields. The click handler and the verifyMobileNumber task read those fields. After confirmation,
 * verifyMobileNumber posts the number and, from the JSON reply, opens either ActivityVerification
 * (saving details to preferences and closing) or ActivityRegister.
 */
package com.calrovex.bytesofindia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calrovex.bytesofindia.classes.Country;
import com.calrovex.bytesofindia.classes.Validation;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.NetworkManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVerifyMobileNumber extends Activity {
	Button btn_VerifyNext;
	EditText edt_VerifyMoNo;
	Spinner spinnerCountry;
	private NetworkManager network;

	Vibrator vibrator;
	/**
	 * cID, cName, ISDCode and MobileNumberLength are overwritten for each country parsed in
	 * getCountry. countryId, countryCode and CountryName hold the spinner's current selection and
	 * are sent by verifyMobileNumber.
	 */
	String cID, cName, ISDCode, MobileNumberLength, countryId, countryCode,
			CountryName;
	/**
	 * Index i here matches spinner position i and entry i of countries, with index 0 kept as the
	 * "Select Country" placeholder.
	 */
	ArrayList<Country> arrayCountry = new ArrayList<Country>();
	Country country;
	ArrayList<String> countries = new ArrayList<String>();
	TextView txt_setMessageWithnumber;
	/**
	 * Exact digit count the entered number must have; stays 0 until a real country is selected.
	 */
	int mobileNumberValidation = 0;
	ProgressDialog progressHUD;

	/**
	 * Wires the views, starts the one country-list request and installs the listeners that gate
	 * the Next button on text, country and length.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_verify_mobile_number);

		// Shared with verifyMobileNumber, which shows it before the request and cancels it when
		// the reply is handled.
		progressHUD = new ProgressDialog(ActivityVerifyMobileNumber.this);
		// The dialog cannot be dismissed by the user. Only the cancel call in verifyMobileNumber
		// closes it.
		progressHUD.setCancelable(false);
		progressHUD.setMessage("Please Wait");

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		btn_VerifyNext = (Button) findViewById(R.id.btn_Next);
		edt_VerifyMoNo = (EditText) findViewById(R.id.edt_VerifyMoNo);
		spinnerCountry = (Spinner) findViewById(R.id.spinner_CountryVerifyMoNo);
		txt_setMessageWithnumber = (TextView) findViewById(R.id.txt_setMessageWithnumber);
		network = new NetworkManager(ActivityVerifyMobileNumber.this);

		// The country list is requested only here, so if the device is offline at creation the
		// spinner stays empty until the activity is created again.
		if (network.isConnectedToInternet()) {
			new getCountry().execute();
		} else {
			CustomToast customToast = new CustomToast(ActivityVerifyMobileNumber.this);
			String msg_NoNetwork = getResources()
					.getString(R.string.No_Network);
			customToast.show(msg_NoNetwork, Toast.LENGTH_LONG);
		}
		
		edt_VerifyMoNo.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only emptiness is checked while typing; the exact length is checked when Next is
				// clicked.
				if (s.toString().equalsIgnoreCase("")) {
					btn_VerifyNext.setEnabled(false);
					btn_VerifyNext.setBackgroundColor(getResources().getColor(
							R.color.dark_gray));
				} else {
					btn_VerifyNext.setEnabled(true);
					btn_VerifyNext
							.setBackgroundColor(getResources().getColor(
									R.color.actionbar_color));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			if (edt_VerifyMoNo.getText().toString().equalsIgnoreCase("")) {
					btn_VerifyNext.setEnabled(false);
					btn_VerifyNext.setBackgroundColor(getResources().getColor(
							R.color.dark_gray));
				} else {
					btn_VerifyNext.setEnabled(true);
					btn_VerifyNext
							.setBackgroundColor(getResources().getColor(
									R.color.actionbar_color));
				}
			}
		});

		spinnerCountry
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Selections made before getCountry has filled the list are ignored.
						if (arrayCountry.size() > 0) {
							// Position 0 is the placeholder, so typing is blocked until a real
							// country is chosen.
							if (position == 0) {
								edt_VerifyMoNo.setText("");
								edt_VerifyMoNo.setEnabled(false);
								btn_VerifyNext.setEnabled(false);
								btn_VerifyNext
										.setBackgroundColor(getResources()
												.getColor(R.color.dark_gray));
							} else {
								edt_VerifyMoNo.setEnabled(true);
								btn_VerifyNext.setEnabled(true);
								countryId = arrayCountry.get(position).getcId();
								countryCode = arrayCountry.get(position)
										.getISDCode();
								CountryName = arrayCountry.get(position)
										.getcName();
								// The server sends the length as a string, for example "10", which
								// becomes mobileNumberValidation = 10.
								mobileNumberValidation = Integer
										.parseInt(arrayCountry.get(position)
												.getMobileNumberLength());

								// Clearing the text also fires the TextWatcher, so the button ends
								// disabled and gray even though it was enabled above.
								edt_VerifyMoNo.setText("");
								edt_VerifyMoNo.setHint("Enter "
										+ mobileNumberValidation
										+ " digits mobile number");
								btn_VerifyNext.setEnabled(false);
								btn_VerifyNext
										.setBackgroundColor(getResources()
												.getColor(R.color.dark_gray));
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});
		btn_VerifyNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (checkValidation()) {

					// With mobileNumberValidation = 10, a 10-digit entry opens the confirmation
					// dialog and a 9-digit entry shows the toast below.
					if (edt_VerifyMoNo.getText().length() == mobileNumberValidation) {

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								ActivityVerifyMobileNumber.this);

						// Setting Dialog Message
						alertDialog
								.setMessage("A message will be sent on "
										+ edt_VerifyMoNo.getText().toString()
										+ ". Please confirm if this is your number.");

						// "No" is placed on the positive button
						alertDialog.setPositiveButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});

						// "Yes" is placed on the negative button
						alertDialog.setNegativeButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										// Connectivity is checked again at confirmation time,
										// because it may have changed since the screen opened.
										if (network.isConnectedToInternet()) {
											// The number is read now, so later edits do not change
											// what is sent.
											new verifyMobileNumber(
													edt_VerifyMoNo.getText()
															.toString())
													.execute();
										} else {
											CustomToast customToast = new CustomToast(
													ActivityVerifyMobileNumber.this);
											String msg_NoNetwork = getResources()
													.getString(
															R.string.No_Network);
											customToast.show(msg_NoNetwork,
													Toast.LENGTH_LONG);
										}

									}
								});

						// Showing Alert Message
						alertDialog.create().show();

					} else {

						Toast.makeText(getApplicationContext(),
								"Please enter valid mobile number",
								Toast.LENGTH_SHORT).show();

					}
				}
			}
		});

	}

	/**
	 * Returns false only when Validation.hasText reports false for the number field.
	 */
	protected boolean checkValidation() {
		boolean ret = true;
		if (!Validation.hasText(edt_VerifyMoNo))
			ret = false;
		return ret;
	}

	/**
	 * Touches that no view consumes hide the soft keyboard; returning true marks the event as
	 * handled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edt_VerifyMoNo.getWindowToken(), 0);
		return true;
	}

	private void isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
		}
	}

	// Form-encodes a request parameter value
	private static String encodeParam(String value) {
		// String.valueOf turns a null value into the text "null" before encoding; for example, "a
		// b+c" is sent as "a+b%2Bc".
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If the encoding is rejected, the raw value is sent unencoded.
			return String.valueOf(value);
		}
	}

	protected void onResume() {
		super.onResume();
		isNetworkAvailable();
	}

	protected void onPause() {
		super.onPause();
	}

	/**
	 * Closes this screen; whatever activity is below it in the task is shown again.
	 */
	public void onBackPressed() {
		finish();
	}

	/**
	 * Posts the check_mobile request off the main thread and routes the user from the reply. Its
	 * fields keep parsed reply values between doInBackground and onPostExecute.
	 */
	private class verifyMobileNumber extends AsyncTask<Void, Void, Void> {
		String getStatus;
		JSONObject jsonObject;
		JSONArray jsonArray;
		String mobileNumber;
		JSONObject data = null;
		String status = null;
		String isNew = null;
		String isSucess = null;
		String deviceId = null;
		JSONArray profileArray = null;
		/**
		 * Start empty, so a reply with no profile entries leads to the registration branch.
		 */
		String profileId = "";
		String firstname = "";

		public verifyMobileNumber(String mobileNo) {
			mobileNumber = mobileNo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, so the dialog is already up during
			// the network call.
			progressHUD.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			String url = Constant.BASE_URL;
			// The user-entered values are form-encoded. The Constant values are added as they are.
			String urlParameters = "Action=check_mobile" + "&WSParam="
					+ Constant.WsParam + "&DeviceId=" + Constant.device_id
					+ "&MobileNumber=" + encodeParam(mobileNumber) + "&CountryCode="
					+ encodeParam(countryCode) + "&CountryName=" + encodeParam(CountryName);
			System.out.println("Action=get Country list  urlParameters== "
					+ urlParameters);

			try {
				HttpURLConnection connection = (HttpURLConnection) (new URL(
						url)).openConnection();
				connection
						.setRequestMethod("POST");
				connection.setDoOutput(true);
				DataOutputStream dataOutputStream = new DataOutputStream(
						connection.getOutputStream());
				// writeBytes writes only the low byte of each char. The encoded values are plain
				// ASCII, so they pass through unchanged.
				dataOutputStream.writeBytes(urlParameters);
				dataOutputStream.flush();
				dataOutputStream.close();
				int responseCode = connection.getResponseCode();
				// For any other status code getStatus stays null, and onPostExecute then only
				// dismisses the dialog.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = connection.getInputStream();
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(inputStream));
					StringBuilder stringBuilder = new StringBuilder();
					String inputStr;
					// Lines are joined without separators, which does not change how the JSON is
					// parsed.
					while ((inputStr = bufferedReader.readLine()) != null)
						stringBuilder.append(inputStr);
					bufferedReader.close();
					connection.disconnect();
					String response = stringBuilder.toString();
					System.out.println("Action=check_mobile Response== "
							+ response);
					jsonObject = new JSONObject(response);
					// getString also accepts a JSON boolean and returns it as "true" or "false".
					getStatus = jsonObject.getString("status");
					return null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed before any branching, so the dialog closes even when the reply is
			// unusable.
			progressHUD.cancel();

			// getStatus stays null after a non-200 reply or an IO or JSON error in doInBackground,
			// and then nothing more here runs.
			if (getStatus != null) {
				if (getStatus.equals("true")) {
					try {
						status = jsonObject.getString("status");
						// A missing data, isNew, DeviceId or profiledata key throws here, and the
						// catch below leaves the user on this screen.
						data = jsonObject.getJSONObject("data");
						isNew = jsonObject.getString("isNew");
						deviceId = jsonObject.getString("DeviceId");

						profileArray = data.getJSONArray("profiledata");
						// Each entry overwrites profileId and firstname, so after the loop they
						// hold the last profile's values.
						for (int k = 0; k < profileArray.length(); k++) {
							JSONObject json_profile = new JSONObject(
									profileArray.get(k).toString());
							profileId = json_profile
									.getString("ProfileId");
							firstname = json_profile
									.getString("FirstName");
						}
						if (status.equals("true")) {

							// A non-empty FirstName marks a known user, who goes to verification.
							// An empty one, or no profiles at all, goes to registration.
							if (!firstname.equalsIgnoreCase("")) {
								Intent newUser = new Intent(
										ActivityVerifyMobileNumber.this,
										ActivityVerification.class);
								startActivity(newUser);
								// The number, device id and profile id are saved so the
								// verification screen can read them. commit writes synchronously
								// before finish runs.
								SharedPreferences sharedPreferences = getSharedPreferences(
										"verification",
										Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString("mobile_number",
										edt_VerifyMoNo.getText().toString());
								editor.putString("device_id", deviceId);
								editor.putString("introScreenShow", "Yes");
								editor.putString("profileId", profileId);

								editor.commit();
								finish();
							} else {
								// This activity is not finished here, so Back from registration
								// returns to the number screen.
								Intent newUser = new Intent(
										ActivityVerifyMobileNumber.this,
										ActivityRegister.class);
								newUser.putExtra("CountryName", CountryName);
								newUser.putExtra("MoNo", edt_VerifyMoNo.getText().toString());
								newUser.putExtra("device_id", deviceId);

								startActivity(newUser);
							}

						} else {
							Intent newUser = new Intent(
									ActivityVerifyMobileNumber.this,
									ActivityRegister.class);
							newUser.putExtra("CountryName", CountryName);
							newUser.putExtra("MoNo", edt_VerifyMoNo.getText().toString());
							newUser.putExtra("device_id", deviceId);

							startActivity(newUser);

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	/**
	 * Loads the country list for the spinner: resets the lists on the main thread, fetches in the
	 * background, then fills the lists and attaches the adapter.
	 */
	public class getCountry extends AsyncTask<Void, Void, Void> {

		String getStatus;
		JSONObject jsonObject;
		String urlParameters;
		String TagName;
		String CityId;
		JSONArray jsonArray;
		JSONObject data = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Both lists are cleared together and seeded with the placeholder, so spinner
			// positions and arrayCountry indices stay aligned.
			countries.clear();
			arrayCountry.clear();
			countries.add("Select Country");
			arrayCountry.add(new Country("0", "Select Country", "0", "0"));
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			String url = Constant.BASE_URL;
			urlParameters = "Action=get_countrylist" + "&WSParam="
					+ Constant.WsParam + "&DeviceId=" + Constant.device_id;
			System.out.println("Action=get Country list  urlParameters== "
					+ urlParameters);

			try {
				HttpURLConnection connection = (HttpURLConnection) (new URL(
						url)).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				DataOutputStream dataOutputStream = new DataOutputStream(
						connection.getOutputStream());
				dataOutputStream.writeBytes(urlParameters);
				dataOutputStream.flush();
				dataOutputStream.close();
				int responseCode = connection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = connection.getInputStream();
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(inputStream));
					StringBuilder stringBuilder = new StringBuilder();
					String inputStr;
					while ((inputStr = bufferedReader.readLine()) != null)
						stringBuilder.append(inputStr);
					bufferedReader.close();
					connection.disconnect();
					String response = stringBuilder.toString();
					System.out.println("Action=getCountrylist Response== "
							+ response);
					jsonObject = new JSONObject(response);
					// getStatus is set only when the reply was 200 and parsed as JSON;
					// onPostExecute uses null to detect failure.
					getStatus = jsonObject.getString("status");

					return null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (getStatus != null) {
				try {
					// A status other than "true" attaches no adapter and shows no message.
					if (getStatus.equals("true")) {
						data = jsonObject.getJSONObject("dtData");
						jsonArray = data.getJSONArray("get_CountryList");

						for (int j = 0; j < jsonArray.length(); j++) {
							try {
								// If any key is missing, the entry is skipped before either list
								// is touched, so the two lists stay aligned.
								JSONObject json_country = new JSONObject(
										jsonArray.get(j).toString());
								cID = json_country.getString("CountryId");
								cName = json_country.getString("CountryName");
								ISDCode = json_country.getString("ISDCode");
								MobileNumberLength = json_country
										.getString("MobileNumberLength");
								// A country named Name with ISDCode "44" is shown as "Name  ( +44
								// )".
								countries.add(cName + "  ( +" + ISDCode + " )");
								country = new Country(cID, cName, ISDCode,
										MobileNumberLength);
								arrayCountry.add(country);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						// Create an ArrayAdapter using the string array and a
						// default spinner layout

						ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
								ActivityVerifyMobileNumber.this,
								android.R.layout.simple_spinner_item, countries);

						// Specify the layout to use when the list of choices
						// appears
						dataAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

						// The adapter is backed by countries, so the spinner shows exactly the
						// entries added above, placeholder first.
						spinnerCountry.setAdapter(dataAdapter);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// The request failed or its reply could not be read.
				new CustomToast(ActivityVerifyMobileNumber.this).show("Something went wrong", Toast.LENGTH_LONG);
			}
		}
	}

}
