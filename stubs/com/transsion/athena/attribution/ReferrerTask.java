// Stand-in for transsion athena's ReferrerTask: records the referrer it is given and when it is done.
package com.transsion.athena.attribution;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

public class ReferrerTask {
	public InstallReferrerClient c;
	public String referrer;
	public boolean done;

	public ReferrerTask(InstallReferrerClient client) {
		c = client;
	}

	public void e(ReferrerDetails details) {
		referrer = details.getInstallReferrer();
	}

	public void c() {
		done = true;
	}
}
