/*
 * Decides whether a web link is excluded under a restricted access policy by matching its host
 * against the comma-separated UrlExclusionList policy. shouldExcludeUrl requires an ACTION_VIEW
 * http or https intent and the RESTRICTED policy. It normalizes each list entry and compares it
 * with the lowercased host through isDomainOrSubdomain.
 */
package com.pelvaro.mdx.intercept;

import android.content.Intent;

import com.pelvaro.APIContainment.settings.Settings2;
import com.pelvaro.mdx.state.AppPolicyState;

public class UrlExclusionFilter
{


	public static boolean shouldExcludeUrl(Intent intnt, Settings2.AccessPolicy accessPolicy)
	{
		// The policy list is read on every call; a null list means nothing is excluded.
		String[] urlExclusionList = AppPolicyState.getList("UrlExclusionList", ",");
		boolean excluded=false;
		if( (intnt != null && Intent.ACTION_VIEW.equals(intnt.getAction())) &&
			 urlExclusionList != null &&
			 isHttpIntent(intnt) &&
			 (accessPolicy == Settings2.AccessPolicy.RESTRICTED))
		{

			// getData is non-null here because isHttpIntent already required it.
			String domain = intnt.getData().getHost();
			if(domain != null)
			{
				domain = domain.toLowerCase();
				for( String urlPattern : urlExclusionList)
				{
					String clean = normalizeExclusion(urlPattern);
					if(!clean.isEmpty() && isDomainOrSubdomain(domain, clean))
					{
						excluded=true;
						break;
					}
				}
			}
		}
		return excluded;
	}

	private static boolean isHttpIntent(Intent intent)
	{
		boolean isHttp = false;
		if (intent.getData() != null && intent.getData().getScheme() != null)
			{
			String scheme = intent.getData().getScheme();
			// The comparison is exact, so only lowercase http or https schemes pass.
			if(scheme.equals("http") || scheme.equals("https"))
				isHttp=true;
			}
		return isHttp;
	}

	private static boolean isDomainOrSubdomain(String host, String domain)
	{
		if (host.equals(domain))
		{
			return true;
		}
		// Example: entry example.com matches example.com and mail.example.com but not
		// badexample.com, while entry .example.com matches only subdomains.
		return domain.startsWith(".") ? host.endsWith(domain) : host.endsWith("." + domain);
	}

	private static String normalizeExclusion(String rawExclusion)
	{
		String exclusion = rawExclusion.trim();
		// Remove leading *. in wildcard entries
		if (exclusion.startsWith("*."))
		{
			// *.example.com becomes example.com, which then also matches the bare domain.
			exclusion = exclusion.substring(2);
		}
		exclusion = exclusion.toLowerCase();
		return exclusion;
	}

}
