package com.lansato.smarthome.model.backmusic.clingutil.dms;

import android.app.Activity;
import android.os.Handler;

import com.lansato.smarthome.MyApp;
import org.jupnp.model.action.ActionException;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ErrorCode;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.clingutil.ConfigData;
import com.lansato.smarthome.model.backmusic.clingutil.dmp.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Browse callback that lists the direct children of one container sorted by title. It publishes
 * them through MyApp, then files the items into the ConfigData photo, audio and video lists.
 */
public class ContentBrowseActionCallback extends Browse {
	private static Logger log = Logger.getLogger(ContentBrowseActionCallback.class.getName());
	private Activity activity;
	private Handler handler;
	private Service service;
	private Container container;

	public ContentBrowseActionCallback(Activity activity, Service service, Container container, Handler handler) {
		// Direct children only, all properties ("*"), starting at index 0, all of them (a requested
		// count of 0), sorted ascending by dc:title.
		super(service, container.getId(), BrowseFlag.DIRECT_CHILDREN, "*", 0L, 0L, new SortCriterion(true, "dc:title"));
		this.activity = activity;
		this.service = service;
		this.container = container;
		this.handler = handler;
	}

	@Override
	public void received(final ActionInvocation actionInvocation, final DIDLContent didl) {

		// The list building runs on the UI thread, so the MyApp and ConfigData lists are only
		// changed there.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					ArrayList<ContentItem> mlist = new ArrayList<ContentItem>();

					for (Container c : didl.getContainers()) {
						ContentItem item = new ContentItem(c, service);
						mlist.add(item);
					}
					for (Item i : didl.getItems()) {
						ContentItem item = new ContentItem(i, service);
						mlist.add(item);
					}

					MyApp.getMyApp().setContentItems(mlist);

				} catch (Exception ex) {
					// After a failure, message 0 is sent and the media sort below is skipped.
					actionInvocation.setFailure(new ActionException(ErrorCode.ACTION_FAILED, "Can't create list childs: " + ex, ex));
					failure(actionInvocation, null);
					ex.printStackTrace();
					handler.sendEmptyMessage(MessageWhat.getMusicContent_fail);
					return;

				}
				// The photo, audio and video lists are cleared so they hold only this browse.
				ConfigData.listPhotos.clear();
				ConfigData.listAudios.clear();
				ConfigData.listVideos.clear();
				for (Item i : didl.getItems()) {
					ContentItem item = new ContentItem(i, service);
					if (item.getItem().getTitle().toString() != null && item.getItem().getResources() != null) {
						List<Res> itemres = item.getItem().getResources();
						if (itemres.size() != 0) {
							if (itemres.get(0).getProtocolInfo() != null) {
								if (itemres.get(0).getProtocolInfo().getContentFormat() != null) {
									// sort by the MIME major type of the first resource
									String itemformat = itemres.get(0).getProtocolInfo().getContentFormat();
									int slash = itemformat.indexOf("/");
									String itemtype = slash >= 0 ? itemformat.substring(0, slash) : itemformat;
									// The major type is the text before "/", so "audio/mpeg" gives
									// "audio". Any format other than image or audio goes to
									// listVideos. A format without "/" is taken whole as the
									// major type.
									if (itemtype.equals("image")) {
										ConfigData.listPhotos.add(new ContentItem(i,service));
									}else if (itemtype.equals("audio")) {
										ConfigData.listAudios.add(new ContentItem(i,service));
									} else {
										ConfigData.listVideos.add(new ContentItem(i,service));
									}
								}
							}
						}
					}
				}
				// Sent on every completed pass, even when the item lists are empty.
				handler.sendEmptyMessage(MessageWhat.getMusicContent_susscess);
			}
		});

	}

	@Override
	public void updateStatus(Status status) {

	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

	}

}
