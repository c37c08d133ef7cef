/*
 * Wraps the Umeng PushAgent in a lazily created singleton that sets up push once and then forwards
 * push commands to it. onApplicationCreate runs init, which stores the agent in mPushAgent, sets
 * the channel, and starts registration on a background thread. It also installs a click handler
 * that opens the activity named by a message and a handler that draws a custom notification.
 * disable, enable, addTAG, deleteTAG and addAlias all use mPushAgent, so onApplicationCreate must
 * run first or they throw NullPointerException. Every callback ignores its result except a
 * successful registration, which logs the device token.
 */
package com.ralsalia.android.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

public class PushPlugin {

	/**
	 * addAlias passes SINA_WEIBO as the alias type.
	 */
	interface ALIAS_TYPE {

		String SINA_WEIBO = "SINA_WEIBO";

	}

	public static final String TAG = "PushPlugin";

	/**
	 * Double-checked locking. The second null check inside the lock stops two threads that both
	 * passed the first check from each creating an instance.
	 */
	public static PushPlugin getInstance() {
		if (mInstance == null) {
			synchronized (PushPlugin.class) {
				if (mInstance == null) {
					mInstance = new PushPlugin();
				}
			}
		}
		return mInstance;
	}

	/**
	 * volatile is required for the double-checked locking in getInstance, so no thread can see a
	 * half-built instance.
	 */
	private static volatile PushPlugin mInstance = null;

	/**
	 * Stays null until init runs.
	 */
	private PushAgent mPushAgent;

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private PushPlugin() {
	}

	private void init(Context context, String channel) {

		// 获取消息推送代理实例
		mPushAgent = PushAgent.getInstance(context);
		// 调试模式，正式打包请设置false
		mPushAgent.setDebugMode(false);
		// 渠道名
		mPushAgent.setMessageChannel(channel);
		// 在前台显示通知，如果我们的应用在前台，接收到通知，是否显示
		mPushAgent.setNotificaitonOnForeground(false);
		// 在子线程中注册推送服务
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The callback runs off the caller's thread. It only logs the device token on
				// success.
				mPushAgent.register(new IUmengRegisterCallback() {
					@Override
					public void onSuccess(String deviceToken) {
						//注册成功会返回device token
						Log.i(TAG, "UmengPush:" + deviceToken);
					}

					// A registration failure is silently dropped; nothing is logged or retried.
					@Override
					public void onFailure(String errCode, String errDesc) {
					}
				});
			}
		}).start();


		//****************************************通知声音 、震动、闪灯设置*************************************************
		mPushAgent.setNotificationPlaySound(0);
		mPushAgent.setNotificationPlayLights(0);
		mPushAgent.setNotificationPlayVibrate(0);

//		添加额外的处理（通知点击或自定义消息处理）
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			// Treats msg.custom as a fully qualified class name and starts that activity. For
			// example, a custom value of "com.example.Foo" starts Foo. FLAG_ACTIVITY_NEW_TASK is
			// needed because the context may not be an Activity. A null or unknown name throws,
			// and the catch prints the stack trace and swallows it.
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				Log.i(TAG, msg.custom);
				// custom 字段为要打开的 Activity 的类名
				String packPath = msg.custom;
				try {
					Class<?> mClass = Class.forName(packPath);
					Intent intent = new Intent(context, mClass);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		//使用自定义的NotificationClickHandler
		mPushAgent.setNotificationClickHandler(notificationClickHandler);

		//********************************************使用完全自定义通知栏********************************************************************************
		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			// Messages with builder_id 1 get the custom RemoteViews layout; any other id falls
			// back to the library's default notification.
			@Override
			public Notification getNotification(Context context, UMessage msg) {
				Notification notification;
				switch (msg.builder_id) {
					case 1:
						NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
						//使用RemoteViews自定义布局
						RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_push);
						myNotificationView.setTextViewText(R.id.notification_title, msg.title);
						myNotificationView.setTextViewText(R.id.notification_text, msg.text);
						myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
								getLargeIcon(context, msg));
						// The same small icon id is set on both the custom view and the builder,
						// so the status bar icon matches the layout.
						myNotificationView.setImageViewResource(R.id.notification_small_icon,
								getSmallIconId(context, msg));
						// setAutoCancel(true) removes the notification when the user taps it.
						builder.setContent(myNotificationView)
								.setSmallIcon(getSmallIconId(context, msg))
								.setTicker(msg.ticker)
								.setAutoCancel(true);

						notification = builder.getNotification();
						break;
					default:
						notification = super.getNotification(context, msg);
						break;
				}
				return notification;
			}
		};
		//使用自定义的MessageHandler
		mPushAgent.setMessageHandler(messageHandler);
	}

	//在Application的onCreate中初始化推送服务
	public void onApplicationCreate(Application application, String channel) {
		// Passes the application context rather than the Application itself, so the agent is not
		// tied to any activity.
		init(application.getApplicationContext(), channel);
	}

	public void onActivityCreate(Activity activity) {
		// Calls PushAgent.getInstance directly instead of using mPushAgent, so this works even if
		// init has not run.
		PushAgent.getInstance(activity).onAppStart();
	}

	//停止推送服务
	public void disable() {
		// Needs init first. Both outcomes are ignored, so callers get no signal of success.
		mPushAgent.disable(new IUmengCallback() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(String errCode, String errDesc) {
			}
		});
	}

	//启用推送服务
	public void enable() {
		mPushAgent.enable(new IUmengCallback() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(String errCode, String errDesc) {
			}
		});
	}

	/**
	 * 添加标签
	 * e.g.
	 * 全部添加: PushPlugin.getInstance().addTAG("task", "shop", "NET");
	 * 全部删除: PushPlugin.getInstance().deleteTAG("task", "shop", "NET");
	 *
	 * @param tags example addTAG("task");
	 */
	public void addTAG(String... tags) {
		// Takes any number of tags; with none, an empty array is passed. The result is ignored.
		mPushAgent.getTagManager().add(new TagManager.TCallBack() {
			@Override
			public void onMessage(boolean isSuccess, ITagManager.Result result) {
			}
		}, tags);
	}

	/**
	 * 删除标签
	 * e.g.
	 * 全部添加: PushPlugin.getInstance().addTAG("task", "shop", "NET");
	 * 全部删除: PushPlugin.getInstance().deleteTAG("task", "shop", "NET");
	 *
	 * @param tags 要删除的标签
	 */
	public void deleteTAG(String... tags) {
		// Needs init first; the result is ignored.
		mPushAgent.getTagManager().delete(new TagManager.TCallBack() {
			@Override
			public void onMessage(boolean isSuccess, ITagManager.Result result) {
			}
		}, tags);
	}


	/**
	 * 添加别名
	 *
	 * @param alias 别名
	 */
	public void addAlias(String alias) {
		// Always uses the SINA_WEIBO alias type; the result is ignored.
		mPushAgent.addAlias(alias, PushPlugin.ALIAS_TYPE.SINA_WEIBO, new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean isSuccess, String message) {
			}
		});
	}
}
