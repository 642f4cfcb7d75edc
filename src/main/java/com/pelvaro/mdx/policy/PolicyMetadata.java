/*
 * Loads per-policy metadata once from mdx/policy_metadata.xml into a name-keyed map and derives
 * default values for the running agent. The single instance is created lazily under the class
 * lock; a parse or read failure is logged and leaves the map with the policies completed before
 * it. getDefaults caches its Bundle and rebuilds it only when AgentManager.agentID changes,
 * picking for each policy its default or its inactive value by a bit test of activeFlags against
 * that id.
 */
package com.pelvaro.mdx.policy;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PolicyMetadata
{
	private static PolicyMetadata instance = null;

	private Bundle defaults = null;
	private int agentId = 0;

	/**
	 * Keyed by the PolicyName text; a later definition with the same name replaces the earlier
	 * one, and a Policy without PolicyName is stored under a null key.
	 */
	public HashMap<String, PolicyDefinition> policies = new HashMap<String, PolicyDefinition>();

	//
	// class PolicyDefinition -- stores static metadata for one policy
	//
	public static class PolicyDefinition
	{
		public String name;
		/**
		 * Holds each child element's trimmed text keyed by its tag name, so <PolicyDefault> true
		 * </PolicyDefault> becomes "PolicyDefault" = "true".
		 */
		public Bundle attributes = new Bundle();
		public ArrayList<String> enumValueIds = new ArrayList<String>();
		/**
		 * Bit 0x01 or 0x02 is set from PolicyActiveFor; 0 means nothing matched and is replaced by
		 * 1 when the Policy element closes.
		 */
		public int activeFlags = 0;

		@Override
		public String toString()
		{
			StringBuilder sb = new StringBuilder();
			sb.append("Policy: name=").append(name);
			sb.append(", typ=").append(attributes.getString("PolicyType"));
			sb.append(", cat=").append(attributes.getString("PolicyCategory"));
			sb.append(", def=").append(attributes.getString("PolicyDefault"));
			sb.append(", off=").append(attributes.getString("PolicyInactiveValue"));
			sb.append(", act=").append(attributes.getString("PolicyActiveFor"));

			return sb.toString();
		}
	}

	//
	// getInstance() -- singleton
	//
	synchronized public static PolicyMetadata getInstance(Context context)
	{
		// Only the first caller's context is used; later contexts are ignored.
		if (instance == null) instance = new PolicyMetadata(context);
		return instance;
	}

	//
	// constructor -- parses policy_metadata.xml and stores the result in policies
	//
	private PolicyMetadata(Context context)
	{
		AssetManager assets = context.getAssets();

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			// The reader decodes with the platform default charset.
			parser.setInput(new InputStreamReader(assets.open("mdx/policy_metadata.xml")));
			parsePolicies(parser);
		}
		catch (IOException e) {
			LoggingPlugin2.getPlugin().Error("MDX-PolicyMetaData", "Failed to parse policy_metadata.xml", e);
		}
		catch (XmlPullParserException e) {
			LoggingPlugin2.getPlugin().Error("MDX-PolicyMetaData", "Parser failed to parse policy_metadata.xml", e);
		}
	}

	//
	// parsePolicies(parser) -- readthrough of policies and their elements
	//
	private void parsePolicies(XmlPullParser parser)
		throws XmlPullParserException, IOException
	{
		int evt;
		String txt = "";
		String tag = "";
		String lastStartTag = "";
		PolicyDefinition cur = null;

		evt = parser.getEventType();
		// Events other than start, text and end tags fall through the switch untouched.
		while (evt != XmlPullParser.END_DOCUMENT) {
			tag = parser.getName();

			switch (evt) {

			case XmlPullParser.START_TAG:
				// start a new policy
				if ("Policy".equals(tag)) {
					cur = new PolicyDefinition();
				}
				lastStartTag = tag;
				// Text is collected from possibly split TEXT events and reset at each start and
				// end tag, so an element's text is what lies between its own tags.
				txt = "";
				break;

			case XmlPullParser.TEXT:
				txt += parser.getText();
				break;

			case XmlPullParser.END_TAG:
				if ("Policy".equals(tag) && cur != null) {
					// Sanity check

					if (cur.activeFlags == 0) {
						LoggingPlugin2.getPlugin().Warning("MDX-PolicyMetaData",
							"Policy Definition for " + cur.name + " missing PolicyActiveFor attribute");
						cur.activeFlags = 1;
					}
					if (!cur.attributes.containsKey("PolicyInactiveValue")) {
						LoggingPlugin2.getPlugin().Warning("MDX-PolicyMetaData",
							"Policy Definition for " + cur.name + " missing PolicyInactiveValue attribute");
						String def = cur.attributes.getString("PolicyDefault");
						if (def == null) def = "";
						cur.attributes.putString("PolicyInactiveValue", def);
					}
					LoggingPlugin2.getPlugin().Debug10("MDX-PolicyMetaData", cur.toString());
					// store
					policies.put(cur.name, cur);
					cur = null;
				}
				else if (cur != null) {
					txt = txt.trim();
					if ("PolicyName".equals(tag)) {
						cur.name = txt;
						cur.attributes.putString("PolicyName", txt);
					}
					else if ("PolicyEnumValueId".equals(tag)) {
						cur.enumValueIds.add(txt);
					}
					else {
						// For a leaf element lastStartTag equals tag.
						cur.attributes.putString(lastStartTag, txt);
						if ("PolicyActiveFor".equals(tag)) {
							// The match is case-insensitive and on substrings, so
							// "XenMobile,Intune" gives flags 0x03.
							txt = txt.toLowerCase(Locale.ENGLISH);
							if (txt.contains("xenmobile")) {
								cur.activeFlags |= 0x01;
							}
							if (txt.contains("intune") || txt.contains("appconfig")) {
								cur.activeFlags |= 0x02;
							}
						}
					}
				}
				txt = "";
				break;

			}

			// get next event
			evt = parser.nextToken();
		}
		
	}

	//
	// getDefaults() -- construct the current set of policy default values
	//
	synchronized public Bundle getDefaults()
	{
		// The cache is rebuilt when agentID differs from the one it was built for.
		if (defaults != null && AgentManager.agentID == agentId)
			return defaults;

		defaults = new Bundle();
		agentId = AgentManager.agentID;

		if (policies != null) {
			LoggingPlugin2.getPlugin().Debug1("MDX-PolicyMetaData",
				"Generating policy defaults for Agent = " + AgentManager.getInstance().getName());

			for (PolicyDefinition policy : policies.values()) {
				String policyName = policy.name;
				String val;

				// For example activeFlags 0x01 with agentId 2 gives 0 and the inactive value,
				// while 0x03 gives 2 and PolicyDefault; agentId 0 makes every policy inactive.
				if ((policy.activeFlags & agentId) == 0) {
					val = policy.attributes.getString("PolicyInactiveValue");
					LoggingPlugin2.getPlugin().Debug1("MDX-PolicyMetaData",
						"Policy default: " + policyName + " = '" + val + "' (inactive)");
				}
				else {
					val = policy.attributes.getString("PolicyDefault");
					LoggingPlugin2.getPlugin().Debug1("MDX-PolicyMetaData",
						"Policy default: " + policyName + " = '" + val + "'");
				}
				// A missing value is stored as an empty string so every known policy has an entry.
				if (val == null) val = "";
				defaults.putString(policyName, val);
			}
		}

		return defaults;
	}

}
