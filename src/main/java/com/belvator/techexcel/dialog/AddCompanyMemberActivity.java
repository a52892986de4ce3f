/*
 * Lets the user pick people to add to a company or school by several routes. School contacts come
 * from LoginGet and appear in a ListView with a letter side bar and tap-to-select, while server
 * company members and device phone contacts are merged into a sectioned RecyclerView. Typing in
 * the search box swaps the two views and filters the merged list locally; tapping the no-result
 * panel or a phone contact searches the server by text or phone number. Every add route posts an
 * EventAddCompanyMember on EventBus and finishes, so callers get the chosen members as an event.
 * The lists friendsList, mycontact, companycontact and phoneDtos are shared by loading,
 * phone-contact and search steps, which rewrite their contents and section header status in place.
 */
package com.belvator.techexcel.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.adapter.GroupAdapter;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.params.EventAddCompanyMember;
import com.belvator.techexcel.bean.params.EventAddTeamMember;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.help.InviteContactDetailDialog2;
import com.belvator.techexcel.help.InviteContactSmsDialog2;
import com.belvator.techexcel.help.SideBar;
import com.belvator.techexcel.help.SideBarSortHelp;
import com.belvator.techexcel.info.Customer;
import com.belvator.techexcel.start.LoginGet;
import com.belvator.techexcel.tool.SoftInputUtils;
import com.belvator.techexcel.ui.InviteFromPhoneActivity;
import com.ub.techexcel.adapter.InviteMeetingContactAdapter;
import com.ub.techexcel.tools.PhoneUtil;
import com.ub.techexcel.tools.ServiceInterfaceListener;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCompanyMemberActivity extends Activity implements View.OnClickListener {
	/**
	 * School contacts from the latest LoginGet callback; positions match the ListView rows, and
	 * the selected flags on these Customer objects decide what getChatGroup sends.
	 */
	private ArrayList<Customer> mlist = new ArrayList<Customer>();
	private ListView lv_group;
	private GroupAdapter gadapter;
	private Button mBtnYes;
	private SideBar sidebar;
	private EditText et_search;
	private InputMethodManager inputManager;
	private LinearLayout searchnodata;
	private TextView searchinputnumber;
	/**
	 * Read from the "membertype" extra with default 0; only used to choose mode 3 (when 0) or 4
	 * (otherwise) for the contact detail popup.
	 */
	private int mMemberType;
	private TextView title;

	private ImageView addsearch;
	private RecyclerView contactListView;
	private InviteMeetingContactAdapter inviteMeetingContactAdapter;
	private List<FriendContact> sourcecontact;
	private TextView tv_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groups);
		mMemberType = getIntent().getIntExtra("membertype", 0);
		// Falls back to AppConfig.SchoolID; it is both the school passed to LoginGet and the
		// companyId in every member search URL.
		schoolId = getIntent().getIntExtra("schoolId", AppConfig.SchoolID);
		// Registered before any view work and unregistered in onDestroy, so
		// receiverEventAddTeamMember can close this screen while it exists.
		EventBus.getDefault().register(this);

		initView();

	}

	private ImageView tv_back;
	private int schoolId;

	private void initView() {
		if (App.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		tv_back = (ImageView) findViewById(R.id.tv_back);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		et_search = (EditText) findViewById(R.id.et_search);
		lv_group = (ListView) findViewById(R.id.lv_group);
		sidebar = (SideBar) findViewById(R.id.sidebar);
		mBtnYes = (Button) findViewById(R.id.btn_groups_yes);
		// Stays disabled until getData's callback delivers at least one contact.
		mBtnYes.setEnabled(false);
		searchnodata = (LinearLayout) findViewById(R.id.searchnodata);
		searchnodata.setOnClickListener(this);
		searchinputnumber = (TextView) findViewById(R.id.searchinputnumber);
		title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.as_contact_list));
		addsearch = (ImageView) findViewById(R.id.addsearch);
		addsearch.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		mBtnYes.setOnClickListener(this);

		// getData and syncgetmembernokey both load asynchronously; the RecyclerView adapter is
		// built on the still-empty friendsList first, and later loads refill that list and call
		// updateFriend.
		getData();

		getSide();
		editGroup();
		contactListView = (RecyclerView) this.findViewById(R.id.list_contact);
		contactListView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));
		inviteMeetingContactAdapter = new InviteMeetingContactAdapter(this, friendsList);
		inviteMeetingContactAdapter.setOnSoundtrackClickedListener(new InviteMeetingContactAdapter.OnSoundtrackClickedListener() {
			@Override
			public void onItemClick(final FriendContact friendContact) {
				// Type 3 marks device phone contacts (set in getcontactname), so their number is
				// first searched on the server; other types go straight to the detail popup.
				if(friendContact.getType()==3) {
					syncGetMember(friendContact.getPhone());
				}else{
					showfrienddetail(friendContact);
				}
			}

			@Override
			public void addTeamAdmin(FriendContact friendContact) {
				// Single-contact add posts the event with flag false and a one-element list, then
				// closes the screen.
				EventAddCompanyMember eventAddCompanyMember = new EventAddCompanyMember(false);
				List<FriendContact > list = new ArrayList<>();
				list.add(friendContact);
				eventAddCompanyMember.setFriendContacts(list);
				EventBus.getDefault().post(eventAddCompanyMember);
				finish();
			}
		});
		contactListView.setAdapter(inviteMeetingContactAdapter);
		syncgetmembernokey();
	}

	private void editGroup() {

		inputManager = (InputMethodManager) et_search.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// searchinputnumber mirrors the typed text; the searchnodata click handler reads
				// it back as the server search key.
				searchinputnumber.setText(s.toString());
				// Empty text restores the school list, side bar and confirm button; any other text
				// hides them and filters the merged contact list through resetSearch.
				if (TextUtils.isEmpty(s.toString())) {
					searchnodata.setVisibility(View.GONE);
					contactListView.setVisibility(View.GONE);
					lv_group.setVisibility(View.VISIBLE);
					sidebar.setVisibility(View.VISIBLE);
					mBtnYes.setVisibility(View.VISIBLE);
				} else {

					contactListView.setVisibility(View.VISIBLE);
					lv_group.setVisibility(View.GONE);
					sidebar.setVisibility(View.GONE);
					mBtnYes.setVisibility(View.GONE);
					resetSearch(s.toString());
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
	}


	private void getData() {
		LoginGet loginget = new LoginGet();
		loginget.setSchoolContactListener(new LoginGet.SchoolContactListener() {
			@Override
			public void getContact(ArrayList<Customer> customers) {
				// A fresh list and adapter are made on each callback, so select positions always
				// index the list that this adapter shows.
				mlist = new ArrayList<>();
				mlist.addAll(customers);
				gadapter = new GroupAdapter(AddCompanyMemberActivity.this,
						mlist);
				lv_group.setAdapter(gadapter);
				gadapter.setSelectListener(new GroupAdapter.OnSelectListener() {
					@Override
					public void select(int position) {
						// Toggles the tapped contact's selection, then updateListView redraws the
						// list with the new flags.
						Customer cus = mlist.get(position);
						if (cus.isSelected() == true) {
							cus.setSelected(false);
						} else {
							cus.setSelected(true);
						}

						gadapter.updateListView(mlist);
					}
				});

				if(mlist.size()>0){
					mBtnYes.setEnabled(true);
				}

			}
		});
		loginget.GetSchoolContact2(getApplicationContext(), schoolId);
	}

	private void getSide() {
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// A result of -1 means no contact is found for the touched letter, so the list
				// keeps its scroll position.
				int position = SideBarSortHelp.getPositionForSection(mlist,
						s.charAt(0));
				if (position != -1) {
					lv_group.setSelection(position);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			// The confirm button and tv_sure both send the current ListView selection.
			case R.id.btn_groups_yes:
				getChatGroup();
				break;
			case R.id.tv_sure:
				getChatGroup();
				break;
			case R.id.addsearch:
				intent = new Intent(this, InviteFromPhoneActivity.class);
				intent.putExtra("invite_type", 5);
				startActivity(intent);
				break;
			case R.id.searchnodata:
				// Searches the server with the text the user typed when the local filter found
				// nothing.
				final String key = searchinputnumber.getText().toString();
				SoftInputUtils.hideSoftInput(this);
				syncGetMember(key);
				break;
		}

	}

	/**
	 * Searches company members on the server with the key encoded by LoginGet.getBase64Password,
	 * asking for page 1 with up to 100 results; an empty key sends no request. The callback
	 * chooses its action by the number of results.
	 */
	private void syncGetMember(final String key) {
		if(!TextUtils.isEmpty(key)){
			String basekey =  LoginGet.getBase64Password(key);
			String member_search_url = AppConfig.URL_MEETING_BASE+"company_member/search_member?companyId="
					+ schoolId+"&pageIndex=1&pageSize=100&searchText="+basekey;
			ServiceInterfaceTools.getinstance().searchCompanymember(member_search_url, 4465, new ServiceInterfaceListener() {
				@Override
				public void getServiceReturnData(Object object) {
					List<FriendContact> contacts = (List<FriendContact>) object;
					// No match: a new contact of type 5 carries the raw key as both name and
					// phone, e.g. searching 5551234 opens a detail popup for a contact named
					// 5551234 with phone 5551234.
					if(contacts.size()==0){
						FriendContact friendContact = new FriendContact();
						friendContact.setType(5);
						friendContact.setUserName(key);
						friendContact.setPhone(key);
						showfrienddetail(friendContact);
					}else if(contacts.size()==1){
						FriendContact friendContact = contacts.get(0);
						friendContact.setType(4);
						showfrienddetail(friendContact);
					}else if(contacts.size()>1){
						searchnodata.setVisibility(View.GONE);
						contactListView.setVisibility(View.VISIBLE);
						for (FriendContact fr:contacts){
							fr.setType(4);
							fr.setAddMemberType(3);
						}
						inviteMeetingContactAdapter.updateFriend(contacts,key);
					}
				}
			});
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiverEventAddTeamMember(EventAddTeamMember addTeamMember) {
		finish();
	}



	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Posts the selected company contacts as members to add, then closes.
	 */
	private void getChatGroup() {
		// Long.parseLong throws NumberFormatException if a selected user ID is not a decimal
		// number. With nothing selected the event is still posted with an empty list.
		List<FriendContact> list = new ArrayList<>();
		for (int j = 0; j < mlist.size(); j++) {
			Customer s = mlist.get(j);
			if (s.isSelected()) {
				FriendContact friendContact = new FriendContact();
				friendContact.setUserId(Long.parseLong(s.getUserID()));
				list.add(friendContact);
			}
		}
		// Flag true marks the batch sent from the school list, unlike the single-contact adds,
		// which use false.
		EventAddCompanyMember eventAddCompanyMember =  new EventAddCompanyMember(true);
		eventAddCompanyMember.setFriendContacts(list);
		EventBus.getDefault().post(eventAddCompanyMember);
		finish();
	}


	private class myOnItem implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {

			Customer cus = mlist.get(position);
			if (cus.isSelected() == true) {
				cus.setSelected(false);
			} else {
				cus.setSelected(true);
			}
			gadapter.updateListView(mlist);

		}

	}

	/**
	 * Loads all company members with an empty search text, keeps them in sourcecontact and builds
	 * the sectioned RecyclerView list from them.
	 */
	private void syncgetmembernokey() {
		String member_search_url = AppConfig.URL_MEETING_BASE+"company_member/search_member?companyId="
				+ schoolId+"&pageIndex=1&pageSize=100&searchText=";
		ServiceInterfaceTools.getinstance().searchCompanymember(member_search_url, 4465, new ServiceInterfaceListener() {
			@Override
			public void getServiceReturnData(Object object) {
				sourcecontact = (List<FriendContact>) object;
				showMyContact(sourcecontact,"");
			}
		});

	}
	/**
	 * The full sectioned list behind the RecyclerView: my contacts first, then company members,
	 * then phone contacts appended by getcontactname.
	 */
	private List<FriendContact> friendsList = new ArrayList<>();
	private List<FriendContact> mycontact = new ArrayList<>();
	private List<FriendContact> companycontact = new ArrayList<>();

	/**
	 * Null or empty input changes nothing and skips the permission check, so phone contacts are
	 * then not loaded. Type 1 goes to my contacts, any other type to company, and the first item
	 * of each section gets the header status, e.g. types 1, 1, 2, 2 give statuses 1, 0, 2, 0.
	 */
	public void showMyContact(List<FriendContact> friendContactList,String searchcontent) {
		if (friendContactList != null && friendContactList.size() > 0) {
			mycontact.clear();
			companycontact.clear();
			friendsList.clear();
			for (FriendContact f : friendContactList) {
				if (f.getType() == 1) {
					mycontact.add(f);
				} else {
					companycontact.add(f);
				}

			}
			// status: 1 = my contacts header, 2 = company header, 3 = phone header, 0 = no header
			for (int i = 0; i < mycontact.size(); i++) {
				FriendContact friendContact = mycontact.get(i);
				if (i == 0) {
					friendContact.setStatus(1);
				} else {
					friendContact.setStatus(0);
				}
				friendsList.add(friendContact);
			}
			for (int i = 0; i < companycontact.size(); i++) {
				FriendContact friendContact = companycontact.get(i);
				if (i == 0) {
					friendContact.setStatus(2);
				} else {
					friendContact.setStatus(0);
				}
				friendsList.add(friendContact);
			}
			inviteMeetingContactAdapter.updateFriend(friendsList,"");
			// Run after the server sections are built, so phone contacts are appended after them.
			check();
		}

	}

	private void check() {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			// Request code 601 is the one onRequestPermissionsResult checks before loading phone
			// contacts.
			ActivityCompat.requestPermissions(this, new String[]{
							Manifest.permission.READ_CONTACTS},
					601);
		} else {
			getcontactname();
		}
	}

	/**
	 * Appends the device contacts to friendsList as type 3, with status 3 on the first as the
	 * phone section header, then refreshes the adapter.
	 */
	public void getcontactname() {
		PhoneUtil phoneUtil = new PhoneUtil(this);
		phoneDtos.clear();
		// The list from PhoneUtil replaces phoneDtos, so the clear above only empties the previous
		// list object.
		phoneDtos = phoneUtil.getPhone();
		for (int i = 0; i < phoneDtos.size(); i++) {
			FriendContact friendContact = phoneDtos.get(i);
			friendContact.setType(3);
			if (i == 0) {
				friendContact.setStatus(3);
			} else {
				friendContact.setStatus(0);
			}
			friendsList.add(friendContact);

		}
		inviteMeetingContactAdapter.updateFriend(friendsList,"");
	}

	private List<FriendContact> phoneDtos = new ArrayList<>();

	/**
	 * Filters friendsList by case-sensitive substring match on phone or user name, regroups the
	 * matches into three sections and shows them, or shows the searchnodata panel if none match.
	 * It reuses mycontact, companycontact and phoneDtos as scratch lists and rewrites status on
	 * the shared objects, so friendsList's header markers also change until showMyContact rebuilds
	 * them.
	 */
	private void resetSearch(String key) {

		List<FriendContact> newfriendsList = new ArrayList<>();
		List<FriendContact> mAllContactList = new ArrayList<>();
		for (int i = 0; i < friendsList.size(); i++) {
			FriendContact friendContact = friendsList.get(i);
			if (friendContact.getPhone().contains(key) ||(!TextUtils.isEmpty(friendContact.getUserName())&& friendContact.getUserName().contains(key)) ) {
				newfriendsList.add(friendContact);
			}

		}
		mycontact.clear();
		companycontact.clear();
		phoneDtos.clear();
		for (FriendContact f : newfriendsList) {
			// Unlike showMyContact, type 3 is kept apart here so phone contacts stay last; e.g.
			// key 12 matching one company member and one phone contact gives statuses 2 then 3.
			if (f.getType() == 1) {
				mycontact.add(f);
			}else if(f.getType() == 3) {
				phoneDtos.add(f);
			}else {
				companycontact.add(f);
			}
		}
		mAllContactList.clear();
		for (int j = 0; j < mycontact.size(); j++) {
			FriendContact friendContact = mycontact.get(j);
			if (j == 0) {
				friendContact.setStatus(1);
			} else {
				friendContact.setStatus(0);
			}
			mAllContactList.add(friendContact);
		}
		for (int k = 0; k < companycontact.size(); k++) {
			FriendContact friendContact = companycontact.get(k);
			if (k == 0) {
				friendContact.setStatus(2);
			} else {
				friendContact.setStatus(0);
			}
			mAllContactList.add(friendContact);
		}
		for (int a = 0; a < phoneDtos.size(); a++) {
			FriendContact friendContact = phoneDtos.get(a);
			friendContact.setType(3);
			if (a == 0) {
				friendContact.setStatus(3);
			} else {
				friendContact.setStatus(0);
			}
			mAllContactList.add(friendContact);
		}
		// updateFriend runs only when there are matches; otherwise the RecyclerView keeps its old
		// data but is hidden.
		if (mAllContactList.size() > 0) {
			contactListView.setVisibility(View.VISIBLE);
			searchnodata.setVisibility(View.GONE);
			inviteMeetingContactAdapter.updateFriend(mAllContactList,key);
		} else {
			contactListView.setVisibility(View.GONE);
			searchnodata.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Opens the contact detail popup; its invite action leads to the SMS dialog, and its add
	 * action posts a single-contact event with flag false and closes the screen.
	 */
	private void showfrienddetail(final FriendContact friendContact) {
		InviteContactDetailDialog2 detailDialog=new InviteContactDetailDialog2();
		detailDialog.getPopwindow(AddCompanyMemberActivity.this);
		detailDialog.setPoPDismissListener(new InviteContactDetailDialog2.PopShareBelvaTorDismissListener() {
			@Override
			public void sendinvite() {
				sendSmsDialog(friendContact);
			}

			@Override
			public void add() {
				EventAddCompanyMember eventAddCompanyMember = new EventAddCompanyMember(false);
				List<FriendContact > list = new ArrayList<>();
				list.add(friendContact);
				eventAddCompanyMember.setFriendContacts(list);
				EventBus.getDefault().post(eventAddCompanyMember);
				finish();
			}
		});
		detailDialog.startPop(friendContact,mMemberType==0?3:4);
	}

	/**
	 * A successful send shows a toast and closes the screen without posting any add event.
	 */
	private void sendSmsDialog(final FriendContact friendContact) {
		final InviteContactSmsDialog2 smsDialog=new InviteContactSmsDialog2();
		smsDialog.getPopwindow(AddCompanyMemberActivity.this);
		smsDialog.setOnSendListener(new InviteContactSmsDialog2.SendListener() {
			@Override
			public void send() {
				Toast.makeText(AddCompanyMemberActivity.this,"发送邀请成功",Toast.LENGTH_LONG).show();
				finish();
			}
		});
		smsDialog.startPop(friendContact,"");
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Phone contacts load only for request 601 with the first permission granted; if it is
		// denied, the list keeps just the server contacts.
		if (requestCode == 601 && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			getcontactname();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
