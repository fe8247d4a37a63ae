/*
 * Builds the user tab. On each resume it shows either a login prompt or the logged-in user's
 * profile, which it fetches from the user-center endpoint. For a logged-in user it also asks the
 * rewards endpoint for unclaimed red bags and tickets, and walks through them one dialog at a
 * time. dialogwx and dialogwx2 hand off to each other when the user cancels, while initDatacollect
 * claims the item on confirm and then opens the next dialog. All three share the two lists and the
 * cursors wxrednum and ticketnum, and red bags are always offered before tickets.
 */
package com.evteto.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.evteto.R;
import com.evteto.bean.user.User;
import com.evteto.bean.userwx.Userwx;
import com.evteto.bean.userwx.WeilingquRedbag;
import com.evteto.bean.userwx.WeilingquTicket;
import com.evteto.config.NewAPI;
import com.evteto.ui.activity.h5.HomeGoActivity;
import com.evteto.ui.activity.ticket.TicketListActivity;
import com.evteto.ui.activity.user.AboutusActivity;
import com.evteto.ui.activity.user.HelpActivity;
import com.evteto.ui.activity.user.IntegralActivity;
import com.evteto.ui.activity.user.LoginActivity;
import com.evteto.ui.activity.user.UserInformationActivity;
import com.evteto.ui.activity.user.UserWxRed;
import com.evteto.utils.LoadingWindow;
import com.evteto.utils.MyRequest;
import com.evteto.utils.VolleyManager;

import helper.ui.fragment.BaseAramisFragment;
import helper.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onResume uses the views and loadingWindow that onCreateView binds through iniview, so the
 * fragment lifecycle order (view created before resume) is what keeps those fields non-null when
 * onResume runs.
 */
public class TabUserFragment extends BaseAramisFragment {

	private View mView;
	private RelativeLayout relative_integral;
	private RelativeLayout relative_callme;
	private RelativeLayout relative_feedback;
	private RelativeLayout relative_help;
	private RelativeLayout relative_us;
	private RelativeLayout relative_clean;
	private RelativeLayout relative_user;
	private RelativeLayout myticket;
	private RelativeLayout attention;
	private ImageView image_userInformation;
	private SharedPreferences userInfoSP;//本地用户登陆状态
	private TextView text_longin,text_username, text_userintegral;
	private VolleyManager volleyManager;
	private RequestQueue queue,rewardsCheckQueue,rewardsClaimQueue;
	private RelativeLayout relat_user,layout_main;
	private NetworkImageView image_head;
	private TextView text_ticketcount,text_ticketstore;
	private RelativeLayout relative_red;
	private LoadingWindow loadingWindow;
	/**
	 * Unclaimed red bags from the latest checkRewards1 answer. The list is cleared and refilled in
	 * place on each successful answer, and dialogs step through it by wxrednum.
	 */
	private List<WeilingquRedbag> weilingquRedbags;
	/**
	 * Unclaimed tickets, filled the same way as the red bags and stepped through by ticketnum.
	 */
	private List<WeilingquTicket> weilingquTicket;
	/**
	 * Index of the red bag currently offered. A cancel or a successful claim increments it, and
	 * once it reaches the list size the chain moves on to tickets.
	 */
	int wxrednum=0;
	/**
	 * Ticket cursor with two meanings. When red bags exist, it is the index of the next ticket to
	 * show and is incremented after that ticket's dialog opens. When only tickets exist, it is the
	 * index of the ticket on screen and is incremented before the next one opens, because
	 * initDatawx already showed ticket 0.
	 */
	int ticketnum=0;
	/**
	 * Title and message are shared by both dialog builders and are overwritten just before each
	 * dialog is built.
	 */
	String title;
	String message;
	/**
	 * Set to 1 while a red bag is offered and 2 for a ticket; each resume resets it to -1.
	 */
	int typeisred=-1;
	int typenored=0;
	int typenoticket=0;
	private ImageLoader imageLoader;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// volleyManager must exist before onResume, which calls initUserCenterData.
		volleyManager = VolleyManager.getInstance(mContext);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("==个人信息====", "------"+ getUserInfoSP().getBoolean("isRegister", false));
		// The stored login flag decides the layout. Without it, the login prompt shows and the
		// ticket counters are blanked. With it, the profile area shows and the reward check is
		// sent.
		if (!getUserInfoSP().getBoolean("isRegister", false)) {
			text_longin.setVisibility(View.VISIBLE);
			image_userInformation.setVisibility(View.GONE);
			relat_user.setVisibility(View.GONE);
			text_ticketcount.setText("");
			text_ticketstore.setText("");
		} else {
			text_longin.setVisibility(View.GONE);
			image_userInformation.setVisibility(View.VISIBLE);
			relat_user.setVisibility(View.VISIBLE);
			// Only logged-in users get the reward check. Volley delivers responses on the main
			// thread, so the answer cannot be handled before onResume returns, and the cursor
			// reset below is already in effect when the first dialog opens.
			initDatawx();
		}
		// The loading window is shown before the request, and each callback of initUserCenterData
		// dismisses it. This request runs even when not logged in, and then the token is sent as
		// "".
		loadingWindow.show(layout_main);
		initUserCenterData();
		// Resets the dialog cursors so every resume starts from the first red bag and the first
		// ticket of the freshly loaded lists.
		wxrednum=0;
		 ticketnum=0;
		 typeisred=-1;
		 typenored=0;
		 typenoticket=0;
	}

	/**
	 * This must run before setlistener, because the listeners read userInfoSP and the views bound
	 * here. Each request queue created here belongs to this fragment: rewardsCheckQueue checks for rewards
	 * and rewardsClaimQueue claims them. They go with the view in onDestroyView.
	 */
	private void iniview() {

		loadingWindow = LoadingWindow.newWindow(mContext);
		userInfoSP = getActivity().getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);
		rewardsCheckQueue = Volley.newRequestQueue(getActivity());
		rewardsClaimQueue = Volley.newRequestQueue(getActivity());
		layout_main = (RelativeLayout) mView.findViewById(R.id.layout_main);
		myticket = (RelativeLayout) mView.findViewById(R.id.myticket);
		attention = (RelativeLayout) mView.findViewById(R.id.attention);
		relative_callme = (RelativeLayout) mView
				.findViewById(R.id.relative_callme);
		relative_feedback = (RelativeLayout) mView
				.findViewById(R.id.relative_feedback);
		relative_help = (RelativeLayout) mView.findViewById(R.id.relative_help);
		relative_us = (RelativeLayout) mView.findViewById(R.id.relative_us);
		relative_clean = (RelativeLayout) mView
				.findViewById(R.id.relative_clean);
		relat_user = (RelativeLayout) mView.findViewById(R.id.relat_user);
		relative_integral = (RelativeLayout) mView.findViewById(R.id.relative_integral);
		text_longin = (TextView) mView.findViewById(R.id.text_longin);
		relative_user = (RelativeLayout) mView.findViewById(R.id.relative_user);
		relative_red = (RelativeLayout) mView.findViewById(R.id.relative_red);
		image_userInformation = (ImageView) mView
				.findViewById(R.id.image_userInformation);
		text_username = (TextView) mView.findViewById(R.id.text_username);
		// The shared VolleyManager's image loader, used by getAvatar to fill the NetworkImageView.
		imageLoader = VolleyManager.getInstance(mContext).getImageLoader();
		text_userintegral = (TextView) mView.findViewById(R.id.text_userintegral);
		queue = Volley.newRequestQueue(getActivity());
		image_head = (NetworkImageView) mView.findViewById(R.id.image_head);
		text_ticketcount = (TextView) mView.findViewById(R.id.text_ticketcount);
		text_ticketstore = (TextView) mView.findViewById(R.id.text_ticketstore);
		// The lists are created here, before onResume can send the check, because the response
		// handler clears and refills them in place rather than replacing them.
		weilingquRedbags = new ArrayList<WeilingquRedbag>();
		weilingquTicket= new ArrayList<WeilingquTicket>();
	}

	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {

		// Inflated with a null root; the fragment manager attaches the returned view to its
		// container.
		mView = inflater.inflate(R.layout.fmg_tab_user, null);
		iniview();
		setlistener();
		return mView;
	};

	/**
	 * The queues that iniview started go with the view: what they have not answered yet is
	 * cancelled, so an answer that comes after the user has left opens no dialog.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A filter that accepts every request, so cancelAll drops all pending work of each queue.
		RequestQueue.RequestFilter all = new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		};
		// iniview creates all three queues anew for each view. Stopping them here ends the old
		// queues' dispatcher threads, and the next onCreateView builds fresh ones.
		for (RequestQueue each : new RequestQueue[] {queue, rewardsCheckQueue, rewardsClaimQueue}) {
			each.cancelAll(all);
			each.stop();
		}
	}

	private void setlistener() {
		relative_integral.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The isRegister flag is the only login check here. When it is false, the user
				// gets a toast and LoginActivity instead of the target screen. The same guard is
				// repeated on attention, myticket, relative_user, relative_feedback and
				// relative_red.
				if (userInfoSP.getBoolean("isRegister", false)) {
					Intent intent=new Intent(getActivity(), IntegralActivity.class);
					startActivity(intent);
				}else {
					Toast.makeText(getActivity(), "您还未登陆，请先登录！",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		
		relative_callme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		
		
		attention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userInfoSP.getBoolean("isRegister", false)) {
					Intent intent = new Intent(getActivity(),
							TicketListActivity.class);
					// Both ticket rows open the same TicketListActivity and differ only in this
					// type extra: 4 here, 3 for myticket.
					intent.putExtra("type", 4);
					startActivity(intent);
				}else {
					Toast.makeText(getActivity(), "您还未登陆，请先登录！",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		
		
		myticket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userInfoSP.getBoolean("isRegister", false)) {
					Intent intent = new Intent(getActivity(),
							TicketListActivity.class);
					intent.putExtra("type", 3);
					startActivity(intent);
				}else {
					Toast.makeText(getActivity(), "您还未登陆，请先登录！",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		
		// Unlike the guarded rows, the login prompt opens LoginActivity without checking the flag.
		text_longin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		});

		relative_user.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userInfoSP.getBoolean("isRegister", false)) {
					Intent intent=new Intent(getActivity(), UserInformationActivity.class);
					startActivity(intent);
				}else {
					Toast.makeText(getActivity(), "您还未登陆，请先登录！",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});

		relative_help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),HelpActivity.class);
				startActivity(intent);
			}
		});
		
		relative_feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userInfoSP.getBoolean("isRegister", false)) {
					Intent intent=new Intent(getActivity(), HomeGoActivity.class);
					// The feedback page is a web page shown in HomeGoActivity. The stored token is
					// appended as a query parameter, and htmlFlag is fixed at 8.
					intent.putExtra("url", NewAPI.baseURL+ "/client/qghHtml/submitPage.html" + "?token="+ getUserInfoSP().getString("token", "")+"&htmlFlag="+8);
					intent.putExtra("type","2");
					startActivity(intent);
				}else {
					Toast.makeText(getActivity(), "您还未登陆，请先登录！",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		

		relative_us.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AboutusActivity.class);
				startActivity(intent);
			}
		});

		relative_clean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.setTitle("清除缓存");
				dialog.setMessage("缓存已清除");
				dialog.setPositiveButton("确定", null);
				dialog.show();
			}
		});
		relative_red.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userInfoSP.getBoolean("isRegister", false)) {
					Intent intent=new Intent(getActivity(), UserWxRed.class);
					startActivity(intent);
				}else {
					Toast.makeText(getActivity(), "您还未登陆，请先登录！",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Posts the stored token to the user-center endpoint. On success it fills the nickname,
	 * points, ticket counts and avatar, always from the first element of the returned array.
	 */
	private void initUserCenterData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token",getUserInfoSP().getString("token", ""));
		volleyManager.baseRequest(NewAPI.getmycenter, params, new VolleyManager.BaseSuccessCallback() {

			@Override
			public void onSuccessDo(String resultData) {
				loadingWindow.dismiss();
            //取出来的是[{ }]就需要.（List.class）不然需要（User.class）
				Log.i("===个人中心数据==", "----"+resultData);
            List<User> users = JSON.parseArray(resultData,User.class);
			// An empty or null nickname falls back to the default new-user label, so a user
			// without a nickname still sees a name line.
			if (!TextUtils.isEmpty(users.get(0).getNickname())) {
				text_username.setText("昵称："+users.get(0).getNickname());
			} else {
				text_username.setText("昵称：新人");
			}
			
			text_userintegral.setText("积分总数："+users.get(0).getIntegral());
			text_ticketcount.setText(users.get(0).getTicketcount());
			text_ticketstore.setText(users.get(0).getTicketstore());
			String path=users.get(0).getHeadimage();
			// The avatar URL comes straight from the profile and is handed to the NetworkImageView
			// unchanged.
			getAvatar(path);
			}

			@Override
			public void onResultDataNullDo() {
				loadingWindow.dismiss();
			}

			@Override
			public void onOtherStatusDo(String status) {
				// Any non-success status puts the bundled default avatar in place before the
				// loading window is dismissed.
				image_head.setImageResource(R.drawable.my_images_icon);
				loadingWindow.dismiss();
			}
			
		}, null);        
	}
	private void getAvatar(String path) {
		// NetworkImageView loads path through the shared ImageLoader, and when the URL changes it
		// cancels its own earlier load.
		image_head.setImageUrl(path, imageLoader);
	}
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(" ");
        builder.setTitle("联系客服");
        // ACTION_DIAL only puts the number into the dialer, and the user still places the call, so
        // no call permission is needed.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                 //拨打电话
            	Intent dailIntent=new Intent("android.intent.action.DIAL",Uri.parse("tel:"+"01000000000"));
            	dailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	startActivity(dailIntent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int whichButton){
                                dialog.dismiss();
                       }
       });
        builder.create().show();
	}
	 /**
	  * Posts the token to checkRewards1. When status is "1" and resultData is not JSON null, it
	  * refills both lists and opens the first dialog: red bag 0 if any red bag exists, otherwise
	  * ticket 0. Network errors are ignored, and then no dialog opens.
	  */
	 private void initDatawx() {
         Log.i("====", "==="+NewAPI.checkRewards1);
		 MyRequest datarRequest = new MyRequest(Method.POST, NewAPI.checkRewards1,
	                new Response.Listener<String>() {
	                    @Override
	                    public void onResponse(String response) {
	                    	Log.i("===红包没有领取===", "-------"+response);
	                        if (!StringUtils.isEmpty(response)) {
	                        	try {
									JSONObject obj = new JSONObject(response);
									String status=obj.getString("status");
	                            	if ("1".equals(status)) {
	                            		  // org.json returns JSONObject.NULL for a JSON null, and
	                            		  // NULL.equals(null) is true, so a null resultData is
	                            		  // skipped. A missing resultData key instead throws
	                            		  // JSONException, which the catch below handles.
	                            		  if (!obj.get("resultData").equals(null)) {
	                            			  String resultData=obj.getString("resultData");
	                            			  Userwx userwx=JSON.parseObject(resultData, Userwx.class);
	                            			  Log.i("===红包没有领取userwx===", "-------"+userwx);
	                            			  // Clearing before refilling keeps a second resume
	                            			  // from offering the same items twice.
	                            			  weilingquRedbags.clear();
		                            		  //说明有未领取的红包
		                            		  if (userwx.getWeilingquRedbag().size()>0) {
		                            			  weilingquRedbags.addAll(userwx.getWeilingquRedbag());
		                            			
											}
		                            		  weilingquTicket.clear();
		                            		  if (userwx.getWeilingquTicket().size()>0) {
		                            			  weilingquTicket.addAll(userwx.getWeilingquTicket());
		                            			  Log.i("====", "===weilingquTicket=="+weilingquTicket);
		                            		
		                            		}
		                            		  
		                            		  if (weilingquRedbags.size()>0) {
		                            			  typeisred=1;
		                            			  dialogwx(weilingquRedbags.get(0).getRedbag_money(), weilingquRedbags.get(0).getCjl_user_award_redbag_id(),typeisred);
											}else {
												if (weilingquTicket.size()>0) {
													typeisred=2;
													// The award id passed second becomes tag_id when the
													// item is claimed, and typeisred becomes tag_type.
													dialogwx(weilingquTicket.get(0).getUs_ticket_id(), weilingquTicket.get(0).getCjl_user_award_ticket_id(),typeisred);
												}
											}
										}
									}
									
								
								} catch (JSONException e) {
									// Malformed JSON only prints a stack trace, and the user sees
									// nothing.
									e.printStackTrace();
								};    
							
						};
	                    
	                }
	            }, new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError arg0) {
	                }
	            }) {
	            @Override
	            protected Map<String, String> getParams() throws AuthFailureError {
	                Map<String, String> params = new HashMap<String, String>();
	               
	                params.put("token", getUserInfoSP().getString("token", ""));
	                return params;
	            };
	        };
	        rewardsCheckQueue.add(datarRequest);
	       
	    }
	    /**
	     * Shows one reward dialog, treating type 1 as a red bag and any other value as a ticket.
	     * Confirm claims the shown item through initDatacollect, and that call's success handler
	     * opens the next dialog. Cancel advances the cursors itself and opens the next item
	     * through dialogwx2.
	     */
	    protected void dialogwx(final String redbag_money,final String cjl_user_award_redbag_id,final int type) {
	    	if (type==1) {
	    		title="领取红包";
				message="您有未领取的红包";
			}else {
				title="领取卡券";
				message="您有未领取的卡券";
			}
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setMessage(message);
	        builder.setTitle(title);
	        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	// The type goes to the server as the string "1" or "2".
	            	initDatacollect(cjl_user_award_redbag_id,type+"");
	            	
	                dialog.dismiss();
	            }
	        });
	        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
	                       public void onClick(DialogInterface dialog, int whichButton){
	                                dialog.dismiss();
	                                // Cancel order traced for 2 red bags and 1 ticket. Cancelling
	                                // red 0 makes wxrednum 1 and shows red 1. Cancelling red 1
	                                // makes wxrednum 2, equal to the size, so ticket 0 shows and
	                                // ticketnum becomes 1. Cancelling the ticket makes wxrednum 3
	                                // and ticketnum 2, and the chain ends.
	                                if (weilingquRedbags.size()>0) {
	                                	wxrednum++;
										if (wxrednum<weilingquRedbags.size()) {
											typeisred=1;
											dialogwx2(weilingquRedbags.get(wxrednum).getRedbag_money(), weilingquRedbags.get(wxrednum).getCjl_user_award_redbag_id(),typeisred);
										}else if (weilingquTicket.size()>0) {
											if (ticketnum<weilingquTicket.size()) {
												dialogwx2(weilingquTicket.get(ticketnum).getUs_ticket_id(), weilingquTicket.get(ticketnum).getCjl_user_award_ticket_id(),2);
											}
											ticketnum++;
										}										
	                                }else {
	                                	// Ticket-only case, where ticketnum points at the ticket
	                                	// on screen and is incremented first. With 2 tickets,
	                                	// cancelling ticket 0 shows ticket 1, and cancelling that
	                                	// makes ticketnum 2, which ends the chain.
	                                	if (weilingquTicket.size()>0) {
	                                		typeisred=2;
											ticketnum++;
											if (ticketnum<weilingquTicket.size()) {											
												dialogwx2(weilingquTicket.get(ticketnum).getUs_ticket_id(), weilingquTicket.get(ticketnum).getCjl_user_award_ticket_id(),2);
											}
											
										}
									}
	                                
											
		               }
	       });
	        builder.create().show();
	    }
	    /**
	     * Same dialog as dialogwx, except that its cancel hands back to dialogwx. Successive
	     * cancels therefore alternate between the two builders, which share the same cursors and
	     * lists.
	     */
	    protected void dialogwx2(final String redbag_money,final String cjl_user_award_redbag_id,final int type) {
	    	if (type==1) {
	    		title="领取红包";
				message="您有未领取的红包";
			}else {
				title="领取卡券";
				message="您有未领取的卡券";
			}
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setMessage(message);
	        builder.setTitle(title);
	        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	// Confirming here follows the same claim path as in dialogwx, so the next
	            	// dialog opens only after the server reports success.
	            	initDatacollect(cjl_user_award_redbag_id,type+"");
	            	
	                dialog.dismiss();
	            }
	        });
	        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
	                       public void onClick(DialogInterface dialog, int whichButton){
	                                dialog.dismiss();
	                                if (weilingquRedbags.size()>0) {
	                                	wxrednum++;
										if (wxrednum<weilingquRedbags.size()) {
											typeisred=1;
											dialogwx(weilingquRedbags.get(wxrednum).getRedbag_money(), weilingquRedbags.get(wxrednum).getCjl_user_award_redbag_id(),typeisred);
										}else if (weilingquTicket.size()>0) {
											if (ticketnum<weilingquTicket.size()) {
												dialogwx(weilingquTicket.get(ticketnum).getUs_ticket_id(), weilingquTicket.get(ticketnum).getCjl_user_award_ticket_id(),2);
											}
											ticketnum++;
										}										
	                                }else {
	                                	// Same ticket-only step as in dialogwx: advance first,
	                                	// then show the ticket if one is left.
	                                	if (weilingquTicket.size()>0) {
	                                		typeisred=2;
											ticketnum++;
											if (ticketnum<weilingquTicket.size()) {
												Log.i("===红包没有领取===", "---555555----");
												dialogwx(weilingquTicket.get(ticketnum).getUs_ticket_id(), weilingquTicket.get(ticketnum).getCjl_user_award_ticket_id(),2);
											}
											Log.i("===红包没有领取===", "---666666----");
											
										}
									}
 						
		               }
	       });
	        builder.create().show();
	    }
	    /**
	     * Claims one award by posting the token, tag_id and tag_type to getRewards. On status "1"
	     * it shows a success toast, advances the cursors by the same rules as the cancel buttons,
	     * and always opens the next item with dialogwx. Any other status, malformed JSON or a
	     * network error ends the chain with no message.
	     */
	    private void initDatacollect(final String id,final String type) {
	    	Log.i("===红包没有领取参数id===", "-------"+id);
	    	Log.i("===红包没有领取参数type===", "-------"+type);
	        MyRequest datarRequest = new MyRequest(Method.POST, NewAPI.getRewards,
	                new Response.Listener<String>() {
	                    @Override
	                    public void onResponse(String response) {
	                    	Log.i("===红包没有领取===", "-------"+response);
	                        if (!StringUtils.isEmpty(response)) {
	                        	try {
									JSONObject obj = new JSONObject(response);
									String status=obj.getString("status");
	                            	if ("1".equals(status)) {
	                            		Toast.makeText(mContext, "领取成功！", Toast.LENGTH_SHORT).show();
		                            		// Trace with 1 red bag and 2 tickets, all confirmed.
		                            		// Claiming red 0 makes wxrednum 1, so ticket 0 shows
		                            		// and ticketnum becomes 1. Claiming ticket 0 makes
		                            		// wxrednum 2, so ticket 1 shows and ticketnum becomes
		                            		// 2. Claiming ticket 1 makes wxrednum 3 and ticketnum
		                            		// 3, past the end, and nothing more shows.
		                            		if (weilingquRedbags.size()>0) {
		                            			 Log.i("===红包没有领取===", "---1111111----");
		                            			 wxrednum++;
		                            			 if (wxrednum<weilingquRedbags.size()) {
		                            				 Log.i("===红包没有领取===", "--222222-----");
		    										dialogwx(weilingquRedbags.get(wxrednum).getRedbag_money(), weilingquRedbags.get(wxrednum).getCjl_user_award_redbag_id(),1);
		    									}else {
		                            			 Log.i("===红包没有领取===", "----333333---");
		                            			 if (weilingquTicket.size()>0) {
		                            				 Log.i("===红包没有领取===", "----444444---");
		                            				 if (ticketnum<weilingquTicket.size()) {
		                            					 Log.i("===红包没有领取===", "---555555----");
		                            					 dialogwx(weilingquTicket.get(ticketnum).getUs_ticket_id(), weilingquTicket.get(ticketnum).getCjl_user_award_ticket_id(),2);
													}
		                            				 Log.i("===红包没有领取===", "---666666----");
		                            				 ticketnum++;  
												 }
											}
		                            			
										}else if (weilingquTicket.size()>0) {
											Log.i("======", "----77777---");
											ticketnum++;
											Log.i("===只有卡券=ticketnum==", "-------"+ticketnum);
											 if (ticketnum<weilingquTicket.size()) {
												 Log.i("===红包没有领取===", "---88888----");
												dialogwx(weilingquTicket.get(ticketnum).getUs_ticket_id(), weilingquTicket.get(ticketnum).getCjl_user_award_ticket_id(),2);
											}
											 Log.i("===红包没有领取===", "---99999----");
										}
								}
								} catch (JSONException e) {
									e.printStackTrace();
								};    
									
	                       
	                    }
	                }
	            }, new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError arg0) {
	                }
	            }) {
	            @Override
	            protected Map<String, String> getParams() throws AuthFailureError {
	                Map<String, String> params = new HashMap<String, String>();
	               
	                params.put("token", getUserInfoSP().getString("token", ""));
	                // tag_id is the award id carried by the dialog, and tag_type is "1" for a red
	                // bag or "2" for a ticket.
	                params.put("tag_id", id);
	                params.put("tag_type", type);
	                return params;
	            };
	            
	        };
	        // Claims use their own queue, separate from the check queue, and onDestroyView cancels
	        // it along with the others.
	        rewardsClaimQueue.add(datarRequest);
	       
	    }

}
