package com.renleren.kerala;

import android.os.AsyncTask;

import java.util.List;

public class NdAsyncClient extends AsyncTask<String, Void, Object> {
    // Used as the worker thread object to perform the work
    public NiAsyncTask processor;

    public NdAsyncClient(NiAsyncTask runnable) {
      super();
      processor = runnable;
    }

    @Override
    protected Object doInBackground(String... Action) {
        if (processor!=null) {
          processor.setParam("param", Action);
          processor.asyncExecute();
        }
        return null;
    }
   
    protected void onProgressUpdate(Object values) {
           }

    private List<String> downLoadImageList(String url) {
        return null;
    }
    
    @Override
    protected void onPostExecute(Object result) {
    	 if (processor!=null) {
         processor.PostExecute();
       }
    }
    
    protected void publishProgress(Object values) {
		}

}
