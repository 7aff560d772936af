/*
 * Loads the logged-in user's messages in a background task and shows them in a ListView. The task
 * fetches the raw reply with Common_Class and splits its '^'/'#' fields into Can_Msg_Data rows. On
 * the UI thread it either shows a toast for an error or empty reply, or binds the rows through
 * Candi_Msg_Cust_Adapter. Each row shows a preview of at most 50 characters, a reformatted date
 * and an action icon. Tapping the preview stores the message id in Session_Data and opens
 * Candi_View_Reply_Fragment. For rows whose act flag is "false", the icon opens a confirmation
 * dialog that starts asyncTask1 to send the message text with the session email. The fields res,
 * email and full_msg are shared between the fragment, the adapter and both tasks.
 */
package com.pellerix.jobships;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Candi_Messages_Fragment extends Fragment
{

	View can_msg;
	TextView tvHelp;
	TabHost_Activity fragmentTabActivity;
	Button btnBackCanMsg;
	TextView tv1;

	List<Can_Msg_Data> msgList;

	/**
	 * res is written in doInBackground and read in onPostExecute, which AsyncTask runs only after
	 * the background step returns. full_msg is the text that asyncTask1 sends.
	 */
	String res="",email="",res2="",str="",full_msg="";
	/**
	 * Result of the last action-taken send, also returned as that task's result.
	 */
	Boolean flag1=false;

	Common_Class cc=new Common_Class();

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragmentTabActivity = (TabHost_Activity) getActivity();

	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		can_msg = inflater.inflate(R.layout.candi_messages_layout, container, false);

		// The message fetch and the parsing of its reply both run in the background task.
		StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		btnBackCanMsg=(Button)can_msg.findViewById(R.id.btnBackCanMsg);

		tv1=(TextView)can_msg.findViewById(R.id.tv1);
		tvHelp=(TextView)can_msg.findViewById(R.id.tvHelp);

		String recipent[]={getString(R.string.support_mail_id)};
		cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, recipent, "", "");

		// The session id doubles as the email for both the message fetch and the action-taken
		// send.
		email=Session_Data.getSessionId();
		new asyncTask(getActivity()).execute();

		tvHelp.setOnClickListener(new TextView.OnClickListener()
		{

			public void onClick(View v) {

				String recipent[]={getString(R.string.support_mail_id)};
				cc.getPopup(getContext(),getActivity(), tvHelp, fragmentTabActivity, recipent, "", "");

			}
		});


		//=============================== BACK BUTTON =================================================

		btnBackCanMsg.setOnClickListener(new Button.OnClickListener()
		{

			@Override
			public void onClick(View v) {

				fragmentTabActivity.onBackPressed();

			}
		});

		return can_msg;
	}

	//=============== BUILDING THE MESSAGE LIST FROM THE SERVER RESPONSE ====================================
	private class asyncTask extends AsyncTask<Void,Void,List<Can_Msg_Data>>
	{
		/**
		 * Shown in onPreExecute and dismissed at the end of onPostExecute on every branch, even
		 * when the fragment has been detached.
		 */
		ProgressDialog dialog;
		Context context;
		asyncTask(Context c)
		{
			context=c;
		}

		@Override
		protected void onPreExecute()
		{
			dialog=ProgressDialog.show(getActivity(), "","Please Wait.. Loading Messages..",true);
		}

		@Override
		protected void onPostExecute(List<Can_Msg_Data> result)
		{
			// getActivity is null once the fragment is detached, so all UI updates are skipped,
			// but the dialog below is still dismissed.
			if(getActivity()!=null)
			{
				// "^^^^^" is the reply with all six fields empty, which means there are no messages. Any
				// other reply is parsed into the list.
				if(res.equals("") || res.equals("Error"))
				{
					Toast.makeText(getActivity().getApplicationContext(),"Server Error!",Toast.LENGTH_LONG).show();
				}
				else if(res.equals("Unauthorised User!"))
				{
					Toast.makeText(getActivity().getApplicationContext(),"You Are Not Authorised User!",Toast.LENGTH_LONG).show();
				}
				else if(res.equals("^^^^^"))
				{
					Toast.makeText(getActivity().getApplicationContext(),"No Message For You!",Toast.LENGTH_LONG).show();
				}
				else
				{
					// result is non-null here, because doInBackground returns null only for the
					// four replies already handled above.
					final Candi_Msg_Cust_Adapter adapter=new Candi_Msg_Cust_Adapter(getActivity(),getActivity(), R.layout.candi_msg_list_item, result);
					ListView listView=(ListView)can_msg.findViewById(R.id.candiMsgList);

					adapter.notifyDataSetChanged();
					listView.setAdapter(adapter);
				}
			}

			dialog.dismiss();

		}

		@Override
		protected List<Can_Msg_Data> doInBackground(Void... params)
		{
			res=cc.Get_Candi_Msgs(email);
			// Returning null for these replies keeps fillList from running on a reply that lacks
			// six fields. onPostExecute reads res directly to choose which message to show.
			if(res.equals("") || res.equals("Error") || res.equals("Unauthorised User!") || res.equals("^^^^^"))
			{
				return null;
			}
			msgList=fillList();
			return msgList;
		}

		protected List<Can_Msg_Data> fillList()
		{
			String[] sp,s1,s2,s3,s4,s5,s6;
			// The reply needs six '^'-separated fields (id, mid, msg, date, status, act), each a
			// '#'-separated list aligned by index. A limit of -1 keeps trailing empty strings, so
			// an empty last field still gives six parts.
			sp=res.split("\\^", -1);

			// split without a limit drops trailing empty entries, so "1#2#" gives two entries. Row
			// i reads index i of every array, so each field needs at least as many entries as the
			// id field.
			s1=sp[0].split("#");
			s2=sp[1].split("#");
			s3=sp[2].split("#");
			s4=sp[3].split("#");
			s5=sp[4].split("#");
			s6=sp[5].split("#");


			// Entries stay null when the date is "[Blank]" or empty. A date that fails to parse
			// leaves only its own entry null.
			String[] date_full=new String[s4.length];	
			// Each date in month/day/year form is reformatted as day-abbreviated month-year, with
			// the month name taken from the device's default locale.
			for(int i=0;i<s4.length;i++)
			{
				try
				{
					String s=s4[i].toString();
					if(!(s.equals("[Blank]")) && !(s.equals("")))
					{
						Date date=null;
						SimpleDateFormat sdf=new SimpleDateFormat("MM/dd/yyyy");
						date=sdf.parse(s);
						sdf=new SimpleDateFormat("dd-MMM-yyyy");
						date_full[i]=sdf.format(date);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			msgList=new ArrayList<Can_Msg_Data>();
			// One row per entry of the id field. The other arrays are indexed by the same
			// position.
			for(int i=0;i<s1.length;i++)
			{
				Can_Msg_Data sd=new Can_Msg_Data(s1[i], s2[i], s3[i], date_full[i], s5[i],s6[i]);
				msgList.add(sd);
			}
			return msgList;
		}
	}

	public class Candi_Msg_Cust_Adapter extends ArrayAdapter<Can_Msg_Data>
	{
		TabHost_Activity fragmentTabActivity;
		Context context;
		int layoutResourceId;
		List<Can_Msg_Data> data=null;
		String id;
		String res="";
		Common_Class cc=new Common_Class();
		Activity activity;

		public Candi_Msg_Cust_Adapter(Activity a,Context context, int layoutResourceId,List<Can_Msg_Data> data) {
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;
			this.activity=a;

		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{


			// Recycled rows keep their sdHolder in the view tag, so findViewById runs only when a
			// row is first inflated.
			View row = convertView;
			sdHolder holder = null;

			Log.v("ConvertView", String.valueOf(position));

			fragmentTabActivity = (TabHost_Activity) activity;

			if(row == null)
			{
				LayoutInflater inflater = ((Activity)context).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new sdHolder();

				holder.msg = (TextView)row.findViewById(R.id.msg);
				holder.date_msg = (TextView)row.findViewById(R.id.date_msg);
				holder.act = (TextView)row.findViewById(R.id.tvAction);
				row.setTag(holder);
			}
			else
			{
				holder = (sdHolder)row.getTag();
			}

			// Listeners are set again on every bind because a recycled row still holds the
			// previous item's listeners.
			final Can_Msg_Data alh = data.get(position);

			final String act=alh.act;
			str=alh.msg;
			full_msg=alh.msg;

			holder.msg.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{

					Session_Data.setCan_msgId("");
					// The item is looked up at tap time using the captured final position, so the
					// id always matches the tapped row.
					Session_Data.setCan_msgId(data.get(position).id);

					Fragment newContent2 = new Candi_View_Reply_Fragment();
					fragmentTabActivity.addFragments("jobTab", newContent2, true, true);

				}
			});

			// act is trimmed and lower-cased before comparing, so only "false" in any case gets a
			// listener and the wrong icon. Any other value, including empty, gets the right icon
			// and the listener is cleared.
			if(act.toString().toLowerCase().trim().equals("false"))
			{
				holder.act.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						new android.app.AlertDialog.Builder(getActivity())
								.setTitle("Action Taken ???")
								.setMessage("Please Be sure that you had covered all the points specified by administratior\n"+
										"False information will cause deletion of resume")
								.setNegativeButton("Cancel",null)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which) {

										// send the message of the row that was clicked
										full_msg=data.get(position).msg;
										new asyncTask1(getActivity()).execute();

									}
								})
								.create().show();

					}
				});
			}
			else
			{
				holder.act.setOnClickListener(null);
			}

			row.setTag(holder);

			// For example, a 60-character message shows its first 50 characters followed by
			// "....". A message of 50 characters or fewer is shown whole.
			if(str.length()>50)
			{
				str=str.substring(0,50)+"....";
			}

			holder.msg.setText(str);
			holder.date_msg.setText(alh.msg_date);

			if(act.toString().toLowerCase().trim().equals("false"))
			{
				holder.act.setBackgroundResource(R.drawable.wrong);
			}
			else
			{
				holder.act.setBackgroundResource(R.drawable.right);
			}

			return row;

		}

		class sdHolder
		{

			TextView msg;
			TextView date_msg;
			TextView act;

		}

		/**
		 * Sends the action-taken mail off the UI thread, using the fragment's email and full_msg.
		 */
		private class asyncTask1 extends AsyncTask<Void,Void,Boolean>
		{
			ProgressDialog dialog;
			Context context;
			asyncTask1(Context c)
			{
				context=c;
			}

			@Override
			protected void onPreExecute()
			{

				dialog=ProgressDialog.show(getActivity(), "","Please Wait....",true);
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				if (result)
				{

					new android.app.AlertDialog.Builder(getActivity())
							.setTitle("Action Taken")
							.setMessage("Thanks for the Prompted action.\n"+
									"Crewportal.example will verify the changed you made and inform you with in 24 working hours.\n\n "
									+"Thanks"
							)
							.setNegativeButton("Ok",null)
							.create().show();

				}

				else 
				{
					Toast.makeText(getActivity().getApplicationContext(),"Server Error....\nPlease Contact Support Team",Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();

			}

			@Override
			protected Boolean doInBackground(Void... voids)
			{
				// full_msg was set in the dialog's Ok handler just before execute, so it holds the
				// tapped row's message.
				flag1=cc.Send_Message_Action_Taken_Mail(email,full_msg);

				return flag1;

			}
		}

	}

	/**
	 * Holds one parsed message row. msg_date is already formatted by fillList, or null when the
	 * date was blank or failed to parse.
	 */
	public class Can_Msg_Data
	{
		public String id,mid,msg,msg_date,status,act;

		public Can_Msg_Data(String id,String mid,String msg,String msg_date,String status,String act)
		{
			this.id=id;
			this.mid=mid;
			this.msg=msg;
			this.msg_date=msg_date;
			this.status=status;
			this.act=act;

		}
	}

}
