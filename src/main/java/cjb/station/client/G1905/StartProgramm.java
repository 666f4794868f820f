/*
 * Login screen activity: on start it parses a bundled XML asset into InitConfig, loads localized
 * strings, fills the user name and password from the "person" preferences, and starts a
 * ListenUpdate thread. Pressing the login button checks the fields, presets the credentials in
 * ClientAPI, and then runs login() on a worker thread. That thread connects to the best address,
 * initializes the document for the current locale, saves the credentials and opens MainFrame.
 * Results from the worker reach the screen only through the handler created in onCreate. The login
 * button stays disabled from the click until some failure path enables it again. The language
 * spinner changes the resource locale and relabels the screen through refresh.
 */
package cjb.station.client.G1905;

import allone.util.socket.address.AddressNode;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cjb.station.client.application.update.tool.ListenUpdate;
import cjb.station.client.comm.activity.ApplicationActivity;
import cjb.station.client.config.ErrorMessage;
import cjb.station.client.config.InitConfig;
import cjb.station.client.doc.QuoteDocForChart;
import cjb.station.client.util.CommDataUtil;
import cjb.station.client.util.DialogUitl;

import java.io.InputStream;
import java.util.Locale;

import jedi.v7.client.station.api.ClientAPI;

import org.apache.http.util.EncodingUtils;

/**
 * 主进程类
 * 
 */
public class StartProgramm extends ApplicationActivity
{
	/**
	 * Compared, ignoring case, with the locale's country code and with the marker that
	 * onItemSelected hands to refresh, to decide whether Chinese is listed first in the spinner.
	 */
	private static final String ATTR_CN = "CN";
	/**
	 * Preference keys in the "person" file; saveUserInfo writes them and initComponent reads them
	 * back on the next start.
	 */
	private static final String ATTR_name = "name";
	private static final String ATTR_pwd = "pwd";
	
	private Button buyBtn;

	private Spinner langSpinner;
	
	private TextView alloneField;
	
	private TextView remarkField;

	/** 初始化登录用户名文本框 */
	private EditText		userNameEditText;
	/** 初始化登录密码文本框 */
	private EditText		passwordEditText;
	
	private TextView		userNameTv;
	
	/** 登录用户名的标签 */
	private TextView		loginNameTv;
	
	private TextView		languageTv;

	/**
	 * Set on every second spinner callback and cleared just before refresh runs, so a selection
	 * triggers at most one refresh.
	 */
	private boolean			isFirstLoad		=	false;
	
	/**登录的按钮*/
	private Button			regButton;
	private Button			cancalButton;
	private Button			regBtn;

	/**保存登录密码的复选框*/
	private CheckBox		savePwdCheckBox;

	/**登录消息处理类*/
	private Handler			handler;
	/**定时进度圈*/
	private ProgressDialog	m_Dialog;
	private static int languageType = -1;	
	
	/**
	 * Counts spinner selection callbacks; only even counts lead to a refresh (calls 1, 2, 3, 4
	 * refresh on 2 and 4).
	 */
	private int	markId =	0;

	private CharSequence	cs_cjb;
	private CharSequence	cs_other1;
	private CharSequence	cs_other2;
	private CharSequence	cs_lang_en_us;
	private CharSequence	cs_lang_ch_zn;
	private CharSequence	chars;
	private CharSequence	cs_ok;
	private CharSequence	cs_exit;
	private CharSequence	cs_loginName;
	private CharSequence	cs_loginPwd;
	private CharSequence	cs_lang;
	private CharSequence	cs_pwd_error;
	private CharSequence	cs_savePwd;
	private CharSequence	cs_allone;
	private CharSequence	cs_reg;
	private CharSequence	cs_affirm;
	private CharSequence	cs_cancel;
	private CharSequence	cs_confirmExit;
	private CharSequence	cs_clew;
	private CharSequence	cs_login;
	private CharSequence	cs_buy;
	private CharSequence	cs_net_error;
	private CharSequence	cs_remarkNo;
	private CharSequence	cs_account_error;
	private CharSequence	cs_input_name;
	private CharSequence	cs_input_pwd;
	private CharSequence	cs_parseXml;
	private	CharSequence	cs_areLandingIn;

	private Configuration	config;
	final private String	LOGIN_CONFIG_XML	=	"login.obj.xml";
	
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Created on the main thread so that login(), running on a worker thread, can post dialog
		// and button updates back to the UI thread.
		handler	=	new Handler();
		try
		{
			// Runs before setContentView; if parsing fails, the error dialog is posted to run
			// after onCreate returns, and the activity never gets its layout or listeners.
			initConfig();
		}
		catch (Exception e)
		{
			handler.post(new Runnable()
			{
				public void run()
				{
					DialogUitl.showDialog(StartProgramm.this, getText(R.string.cjb_parseXML).toString(), getText(R.string.start_confirm).toString(), getText(R.string.cjb_OK).toString());
				}
			});
			e.printStackTrace();
			return;
		}
		
		setContentView(R.layout.login);								
		
		// Must run before initComponent, which builds the spinner labels from cs_lang_* values
		// that initComponentText fills in.
		init();

		initComponent();
		
		// Update listening runs on its own thread so it does not hold up the login screen.
		ListenUpdate lu=new ListenUpdate(this);
		new Thread(lu).start();
	}
	
	/** 初始化资源语言标签操作选项*/
	private void init()
	{
		initComponentText();
		ErrorMessage.getInstance().init(this);
		// Called again from refresh, so both singletons are re-initialized after a language change
		// and pick up the new locale's resources.
		QuoteDocForChart.getInstance().init();
	}

	/** 初始化资源标签属性值 */
	private void initComponentText() 
	{
		cs_cjb = getText(R.string.app_name);
		cs_other1 = getText(R.string.cjb_other1);
		cs_other2 = getText(R.string.cjb_other2);
		cs_lang_en_us = getText(R.string.cjb_language_en_us);
		cs_lang_ch_zn = getText(R.string.cjb_language_ch_zn);
		
		cs_cancel = getText(R.string.CANCEL);
		cs_confirmExit = getText(R.string.AFFIRMEXIT);

		cs_clew = getText(R.string.CLEW);
		
		cs_affirm = getText(R.string.start_confirm);
		cs_input_name = getText(R.string.start_please_input_username);
		cs_input_pwd = getText(R.string.start_please_input_password);
		cs_account_error = getText(R.string.login_account_isNotExits);
		cs_pwd_error = getText(R.string.login_pwd_isError);
		cs_net_error = getText(R.string.login_intentError);
		cs_ok = getText(R.string.cjb_OK);
	}
	
	private void initComponent() 
	{
		// For a CN locale the list becomes {Chinese, English}, otherwise {English, Chinese}, so
		// the device language is the first item.
		String country = getResources().getConfiguration().locale.getCountry();
		String[]	langArr = null;
		if (country.equalsIgnoreCase(ATTR_CN))
		{
			langArr = new String[]{cs_lang_ch_zn.toString(),cs_lang_en_us.toString()};
		}
		else
		{
			langArr = new String[]{cs_lang_en_us.toString(),cs_lang_ch_zn.toString()};
		}

		savePwdCheckBox = (CheckBox) findViewById(R.id.savePwd);
		userNameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		m_Dialog=new ProgressDialog(this);
		m_Dialog.setTitle(R.string.cjb_areLandingIn);
		m_Dialog.setMessage(getText(R.string.cjb_pleaseLater));
		m_Dialog.setIndeterminate(true);
		
		//初始化保存的用户名密码
		SharedPreferences preference = getSharedPreferences("person", Context.MODE_PRIVATE);
		String	userName = preference.getString(ATTR_name,"");
		userNameEditText.setText(userName);
		String pwd = preference.getString(ATTR_pwd,"");
		passwordEditText.setText(pwd);
		//设置复选框选中（根据密码初始化）
		if (!"".equals(pwd))
		{
			// A stored non-empty password means the user chose to save it last time, so the box
			// starts checked; saveUserInfo writes an empty password when it is unchecked.
			savePwdCheckBox.setChecked(true);
		}
		else
		{
			savePwdCheckBox.setChecked(false);
		}

		regButton = (Button) findViewById(R.id.regButton);
		cancalButton = (Button) findViewById(R.id.cancalButton);

		langSpinner = (Spinner) findViewById(R.id.langSpinner);
		//配置Spinner显示的应用语言
		ArrayAdapter<String> langAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, langArr );
		langSpinner.setAdapter(langAdapter);
		langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		langSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The count alternates so that only every second callback refreshes; refresh
				// installs a new adapter, and the next callback can come from that change.
				markId++;
				
				if (markId%2==0)
				{
					isFirstLoad = true;
				}
				
				// 取得关于本地、时区和配置信息
				Resources resources = getResources();
				Configuration config = resources.getConfiguration();
				DisplayMetrics dm = resources.getDisplayMetrics();
				String	str = "";

				// ArrayAdapter ids equal positions, and both branches apply the same test: the
				// label text, not the position, picks the locale, so "Chinese" at either position
				// gives SIMPLIFIED_CHINESE and "CN".
				if (langSpinner.getSelectedItemId() == 0)
				{
					if (langSpinner.getSelectedItem().equals(cs_lang_ch_zn) || langSpinner.getSelectedItem().equals("Chinese"))
					{
						config.locale = Locale.SIMPLIFIED_CHINESE;
						str = ATTR_CN;
					}
					else
					{
						config.locale = Locale.ENGLISH;
					}	
				}
				else if(langSpinner.getSelectedItemId() == 1)
				{
					if (langSpinner.getSelectedItem().equals(cs_lang_ch_zn) || langSpinner.getSelectedItem().equals("Chinese"))
					{
						config.locale = Locale.SIMPLIFIED_CHINESE;
						str = ATTR_CN;
					}
					else
					{
						config.locale = Locale.ENGLISH;
					}	
				}
				// Changes the locale used by later getText calls; refresh and initDoc both rely on
				// this new configuration.
				resources.updateConfiguration(config, dm);
				
				if(isFirstLoad)
				{
					isFirstLoad =	false;
					refresh(str);
				}
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

		cancalButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				cancalButtonClick();
			}
		});
		regButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Disabled here to block repeated submissions; every failure path in
				// regButtonClick, preSetUserPwd, login and confirmError enables it again, while a
				// successful login leaves it off because the activity finishes.
				regButton.setEnabled(false);
				regButtonClick();
				
			}
		});
		
	}
	
	private void refresh(String str)
	{
		// Re-reads every label after updateConfiguration so the visible texts switch to the
		// selected language.
		init();
		
		cs_login = getText(R.string.cjb_OK);
		cs_exit = getText(R.string.cjb_cancel);
		cs_loginName = getText(R.string.cjb_userName);
		cs_loginPwd = getText(R.string.cjb_passWord);
		cs_lang = getText(R.string.cjb_language);
		cs_buy = getText(R.string.cjb_registrationTrial);
		cs_reg = getText(R.string.cjb_purchaseWithAndRenewal);
		cs_savePwd = getText(R.string.login_savePwd);
		cs_remarkNo = getText(R.string.cjb_remarkNo);
		cs_allone = getText(R.string.cjb_allone);
		
		regButton.setText(cs_login);
		cancalButton.setText(cs_exit);
		
		loginNameTv =	(TextView)	findViewById(R.id.login_userName);
		loginNameTv.setText(cs_loginName);
		
		userNameTv =	(TextView)	findViewById(R.id.login_pwd);
		userNameTv.setText(cs_loginPwd);
		
		languageTv =	(TextView)	findViewById(R.id.login_language);
		languageTv.setText(cs_lang);
		
		savePwdCheckBox = (CheckBox) findViewById(R.id.savePwd);
		savePwdCheckBox.setText(cs_savePwd);
		
		remarkField = (TextView) findViewById(R.id.login_remarkNo);
		remarkField.setText(cs_remarkNo);
		
		alloneField = (TextView) findViewById(R.id.login_allone);
		alloneField.setText(cs_allone);
		// str is "CN" only when Chinese was picked, which keeps the chosen language as the first
		// spinner entry.
		String[]	langArr = null;
		if (str.equalsIgnoreCase(ATTR_CN))
		{
			langArr = new String[]{cs_lang_ch_zn.toString(),cs_lang_en_us.toString()};
		}
		else
		{
			langArr = new String[]{cs_lang_en_us.toString(),cs_lang_ch_zn.toString()};
		}
		//配置Spinner显示的应用语言
		ArrayAdapter<String> langAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, langArr );
		langSpinner.setAdapter(langAdapter);
	}
	
	private void cancalButtonClick()
	{
		new AlertDialog.Builder(this).setIcon(
				R.drawable.icon).setTitle(
						R.string.cjb).setMessage(
								R.string.AFFIRMEXIT).setNegativeButton(R.string.CANCEL,
						new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which)
							{
								// Dismissing the exit prompt also enables the login button again.
								regButton.setEnabled(true);
								dialog.dismiss();
							}
						}).setPositiveButton(R.string.AFFIRM,
									new DialogInterface.OnClickListener() 
									{
										public void onClick(DialogInterface dialog, int whichButton)
										{
											finish();  
											// Finishing alone would leave the process and any
											// threads started here running; the kill ends them
											// too.
											android.os.Process.killProcess(android.os.Process.myPid());
										}
									}).show();
	}

	private void regButtonClick()
	{
		String msg;
		// Both checks use the trimmed values, so a name or password of only spaces is treated as
		// missing.
		if (!checkAeid()) 
		{
			regButton.setEnabled(true);
			msg = cs_input_name.toString();
			alertConfirmDlg(msg);
		}
		else if (!checkPassword()) 
		{
			regButton.setEnabled(true);
			msg = cs_input_pwd.toString();
			alertConfirmDlg(msg);
		}
		else
		{
			//显示进度动画
			m_Dialog.show();

			// Credentials have to be registered with ClientAPI before the worker starts, because
			// loginToBestAddress takes none of its own.
			boolean	isOK = preSetUserPwd();
			if (!isOK)
			{
				regButton.setEnabled(true);
			}
			else
			{
				Thread	thread	=	new Thread(new EventRunnable());
				thread.start();
			}
		}
		
	}
	
	/**
	 * 预设用户名与密码到SDK中，用于建立链接后的登陆认证
	 * */
	private boolean preSetUserPwd()
	{
		try
		{
			boolean isLive = CommDataUtil.isLive(getAeid());
			// The name is checked by CommDataUtil to choose the isLive flag; the same trimmed,
			// upper-cased name and the trimmed password are the values later saved by
			// saveUserInfo.
			ClientAPI.getInstance().prepareCSTSList(isLive, getAeid(), getPassword(), false);
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			confirmError();
			m_Dialog.dismiss();
		}
		return false;
	}

	/**
	 * 登录
	 * */
	private void login()
	{
		// The exception path returns before the result is read, so a final value of -20 can only
		// come from loginToBestAddress itself.
		int result = -20;
		try
		{
			AddressNode addr = ClientAPI.getInstance().getAddressCaptain().getBestAddress();
			// Logs the chosen endpoint and its ping before the login attempt.
			System.out.println("Best: "+addr.getIp()+":"+addr.getPort()+" , "+addr.getPing());
			result = ClientAPI.getInstance().loginToBestAddress();
		}
		catch (Exception e)
		{
			// confirmError enables the button and shows the error on the UI thread
			confirmError();
			m_Dialog.dismiss();
			return;
		}
		m_Dialog.dismiss();
		// Zero means success; -1 selects the account message and -2 the password message, and any
		// other code uses the network message with the code appended, e.g. -2 shows "<password
		// error>(-2)".
		boolean	isOK = result == 0;
		if (!isOK)
		{
			String msg;
			if (result == -1)
			{
				msg = cs_account_error.toString() + "(" + result + ")";
			}
			else if (result == -2)
			{
				msg = cs_pwd_error.toString() + "(" + result + ")";
			}
			else if (result == -20)
			{
				msg =cs_net_error.toString() + "(" + result + ")";
			}
			else
			{
				msg = cs_net_error.toString() + "(" + result + ")";
			}
			final String msg2 =	msg;
			try
			{
				// Runs on the worker thread, so the button and dialog updates are posted to the UI
				// thread.
				handler.post(new Runnable()
				{
					public void run()
					{
						regButton.setEnabled(true);
						DialogUitl.showDialog(StartProgramm.this, msg2, cs_affirm.toString(), cs_ok.toString());
					
					}
				});
			}
			catch (Exception e1)
			{
				regButton.setEnabled(true);
				e1.printStackTrace();
			}
		}
		else
		{
			// The document is initialized before the credentials are saved, so a failed initDoc
			// leaves stored preferences unchanged and keeps the user on this screen.
			isOK = initDoc();
			if (! isOK)
			{
				confirmError();
			}
			else
			{
				//保存登录的用户名与密码到应用中
				saveUserInfo();
				//登录成功后进入应用的主页面
				Intent	intent = new Intent();
				intent.setClass(this, MainFrame.class);
				startActivity(intent);
				// Removes the login screen from the back stack once MainFrame is open.
				finish();
			}
		}

	}
	
	private void confirmError()
	{
		handler.post(new Runnable()
		{
			public void run()
			{
				regButton.setEnabled(true);
				// Shows the same network-error message for every failure that reaches here,
				// whatever its cause.
				DialogUitl.showDialog(StartProgramm.this,cs_net_error.toString(), cs_affirm.toString(), cs_ok.toString());
			}
		});	
	}

	/**保存登录信息*/
	private void saveUserInfo()
	{
		SharedPreferences preference = getSharedPreferences("person",	Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		// The name is always kept; the password is kept only when the box is checked and is
		// otherwise replaced by an empty string.
		editor.putString(ATTR_name, getAeid());
		if (savePwdCheckBox.isChecked())
		{
			editor.putString(ATTR_pwd, getPassword());
		}
		else
		{
			editor.putString(ATTR_pwd, "");
		}
		editor.commit();
	}
	
	private void initConfig() throws Exception
	{
		String				res;
		int					length;
		byte[]				buffer;
		InputStream			in;
		InitConfig			config;

		in = getResources().getAssets().open(LOGIN_CONFIG_XML);
		try
		{
			// The whole asset is read into one buffer sized by available(), then decoded as UTF-8
			// before InitConfig parses it.
			length = in.available();
			buffer = new byte[length];
			in.read(buffer);
		}
		finally
		{
			// Closed in finally so the asset stream is released even if reading fails.
			in.close();
		}
		res = EncodingUtils.getString(buffer, "UTF-8");
		
		config = InitConfig.getInstance();
		config.initXml(res);
	}

	public boolean initDoc()
	{
		Configuration config = getResources().getConfiguration(); // 获得配置对象
		boolean	isOK = false;
		try
		{
			// Uses the locale last set by the spinner through updateConfiguration; any exception
			// is treated the same as a false result.
			isOK = ClientAPI.getInstance().initDoc(config.locale, new String[0]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			isOK = false;
		}
		return isOK;
	}
	
	/**获取登录的用户名*/
	private	String getAeid()
	{
		// Trimmed and upper-cased, e.g. " ab12 " becomes "AB12", so the name is stored and sent in
		// one form.
		return userNameEditText.getText().toString().trim().toUpperCase();
	}

	/**获取登录的密码*/
	private String getPassword()
	{
		return passwordEditText.getText().toString().trim();
	}

	/**用户名与密码的合法性检查*/
	private boolean checkAeid()
	{
		String	str = getAeid();
		if(str == null || str.length() == 0)
			return false;
		else
			return	true;
	}
	private boolean checkPassword()
	{
		String	str = getPassword();
		if(str == null || str.length() == 0)
			return false;
		else
			return	true;
	}

	private void alertConfirmDlg(String msg)
	{
		new AlertDialog.Builder(this).setTitle(cs_affirm).setMessage(msg).setPositiveButton(cs_ok,null).show();
	}

	/**
	 * 返回语言类型.
	 */
	public static int getLanguageType()
	{
		return languageType;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back-key event is handled, so holding the key does not stack confirmation
		// dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(cs_confirmExit.toString());
			builder.setTitle(cs_clew.toString());
			builder.setPositiveButton(cs_affirm.toString(), new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
					finish();
			        System.exit(0);
			        android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			builder.setNegativeButton(cs_cancel.toString(), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
		return false;
	}

	/**
	 * Lets login(), with its network calls, run off the UI thread; it is started only after
	 * preSetUserPwd succeeds.
	 */
	class EventRunnable implements Runnable
	{
		public void run()
		{
			login();
		}
	}

}
