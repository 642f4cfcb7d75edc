package com.pelvaro.mdx.policy;

import com.pelvaro.mdx.plugins.ManagementPlugin2;

/**
 * A class to hold details about a set of enterprise logon failure reason codes.
 */
public class LogonReasons
{
	/** The main logon reason code.  This may update as new logon failure codes are added. */
	public ManagementPlugin2.LogonReason logonReason;

	/** The first reason that needs the user to be online to proceed. */
	public ManagementPlugin2.LogonReason onlineReason;

	/** The first reason that needs authentication to proceed. */
	public ManagementPlugin2.LogonReason authReason;

	/** The first reason that needs neither online access nor authentication. */
	public ManagementPlugin2.LogonReason offlineReason;

	/** Whether this user is subscribed or not. */
	public boolean subscribed;

	/** Name of the user's enterprise. */
	public String enterpriseName;
	
	/**
	 * Constructor used while adding logon reason
	 */
	public LogonReasons()
	{
		// All four reasons start as NoReason, which mergeReason treats as "not yet set", so each
		// slot keeps only the first entry that fills it. subscribed is left at its default of
		// false.
		logonReason = ManagementPlugin2.LogonReason.NoReason;
		onlineReason = ManagementPlugin2.LogonReason.NoReason;
		offlineReason = ManagementPlugin2.LogonReason.NoReason;
		authReason = ManagementPlugin2.LogonReason.NoReason;
		enterpriseName = null;

	}
}
