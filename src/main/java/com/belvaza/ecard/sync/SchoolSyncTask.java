/*
 * A background thread that pulls incremental school-list changes from a remote service into a
 * local SchoolDbHelper cache. It sends the last stored time, saves the added schools, updates the
 * changed ones, and stores the response's max time for the next run. It then reports success
 * through SyncHandler on the thread that created the task. Call setListener before start so the
 * result has a receiver.
 */
package com.belvaza.ecard.sync;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.ecard.model.GetSchoolListInfoResult;
import com.belvaza.ecard.model.GetSchoolListParamateData;
import com.belvaza.ecard.model.SchoolInfo;
import com.belvaza.ecard.schoolcache.SchoolDbHelper;
import com.belvaza.rest.entities.regist.SchoolResponseData;

import java.util.List;

public class SchoolSyncTask extends Thread {
	
	private Context context;
	
	private SchoolDbHelper schoolCache;
	
	/**
	 * Created along with the task, so the constructing thread needs a Looper, and results are
	 * delivered there rather than on this worker thread.
	 */
	private Handler handler = new SyncHandler(SchoolSyncTask.this);
	
	SyncListener listener;
	
	public SchoolSyncTask(Context context){
		this.context = context;
		this.schoolCache = new SchoolDbHelper(context);
	}
	
	public void setListener(SyncListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run(){
		try {
			GetSchoolListParamateData data = new GetSchoolListParamateData();
			// The stored value serves as the last update time. Empty means no earlier sync, so 0
			// is sent. A non-numeric value throws and is caught below.
			if ("".equals(schoolCache.getSelectedSchool())) {
				data.setLastUpdateTime(Long.parseLong("0"));
			}else{
				data.setLastUpdateTime((Long.parseLong(schoolCache.getSelectedSchool())));
			}
			RemoteAccessor remote = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
			System.out.println(data.toJsonString());
			String jsonString = remote.request(data.getRequestMethod(),null, data.toJsonString(), new SchoolResponseData());
			GetSchoolListInfoResult result = JSONObject.parseObject(jsonString, GetSchoolListInfoResult.class);
			List<SchoolInfo> addSchools = result.getData().getAdd();
			List<SchoolInfo> updateSchools = result.getData().getUpdate();
			//保存新增的数据
			schoolCache.saveSchools(addSchools);
			//更新数据
			schoolCache.updateSchools(updateSchools);
			// Saved only after both cache writes, so if either write fails, the old time stays and
			// the next run requests the same changes again.
			schoolCache.saveSelectedSchool(result.getData().getMaxTime());
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	public static interface SyncListener{
		void onResult(boolean success);
	}

}
