/*
 * A WebViewClient that intercepts link taps in a WebView and hands recognised schemes to other
 * apps, so that the WebView does not load them itself. Web links go out as a view intent and tel
 * links as a dial intent, both built by Helpers.createBackstackIntent. Mailto links are parsed
 * into an email send intent by the newMailToIntent overloads, which chain down to the six-argument
 * version. Any other url returns false, and the WebView loads it normally.
 */
package com.dranenix.synonymous.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranenix.synonymous.common.Helpers;

public class UrlLoadingWebViewClient extends WebViewClient
{
	private Activity mActivity;
	
	public UrlLoadingWebViewClient(Activity activity)
	{
		super();
		
		this.mActivity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Stays false unless one of the three recognised schemes matches, so unknown or null urls
		// are left to the WebView.
		boolean overridden = false;
		
		if (url != null)
		{
			// if the url is non-null, pass the opening of the link to the appropriate activity
			
			if (url.startsWith("http://") || url.startsWith("HTTP://") ||
					url.startsWith("https://") || url.startsWith("HTTPS://"))
			{
				// URL for the website (Internet)...
				
				Intent intent = Helpers.createBackstackIntent(url, Intent.ACTION_VIEW);
				
				mActivity.startActivity(intent);
				
				overridden = true;
			}
			else if (url.startsWith("tel:") || url.startsWith("TEL:"))
			{
				// URL for the phone dialer (Telephony)...
				
				Intent intent = Helpers.createBackstackIntent(url, Intent.ACTION_DIAL);
				
				mActivity.startActivity(intent);
				
				overridden = true;
			}
			else if (MailTo.isMailTo(url))
			{
				// URL for an email address...
				
				Intent i = newMailToIntent(url);
				
				// If no app can handle the send intent, the exception is swallowed and the link
				// still counts as handled, so the WebView never tries to load the mailto url.
				try { mActivity.startActivity(i); } catch (ActivityNotFoundException e) { }

				overridden = true;
			}
		}
		
		return overridden;
	}
	
	private Intent newMailToIntent(String href)
	{
		return newMailToIntent(href, null);
	}
	
	private Intent newMailToIntent(String href, String bcc)
	{
		return newMailToIntent(href, bcc, null, null, null, null);
	}
	
	/**
	 * Each non-null override replaces the value parsed from the url. Empty values are never added
	 * as extras, and through the one-argument overload every value comes from the url.
	 */
	private Intent newMailToIntent(String href, String bcc, String[] toOverride, String bodyOverride, String subjectOverride, String ccOverride)
	{
		MailTo mailTo = MailTo.parse(href);
		Intent i = new Intent(Intent.ACTION_SEND);
		
		// The composer leaves no history entry, may open in a separate task, and is cleared when
		// its task is reset.
		int intentFlags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
	    
	    i.addFlags(intentFlags);
		
	    String[] to = null;
	    // An empty toOverride array counts as absent, so the parsed recipient is used instead.
	    if (toOverride != null && toOverride.length > 0)
	    	to = toOverride;
	    else
	    	to = new String[] { mailTo.getTo() };
		i.putExtra(Intent.EXTRA_EMAIL, to);
		
		String body = null;
		if (bodyOverride != null)
			body = bodyOverride;
		else
			body = mailTo.getBody();
		// A bodyOverride of "" still wins over the parsed body and is then skipped here, leaving
		// no text extra.
		if (body != null && !body.equals(""))
			i.putExtra(Intent.EXTRA_TEXT, body);
		
		String subject = null;
		if (subjectOverride != null)
			subject = subjectOverride;
		else
			subject = mailTo.getSubject();
		if (subject != null && !subject.equals(""))
			i.putExtra(Intent.EXTRA_SUBJECT, subject);
		
		String cc = null;
		if (ccOverride != null)
			cc = ccOverride;
		else
			cc = mailTo.getCc();
		if (cc != null && !cc.equals(""))
			i.putExtra(Intent.EXTRA_CC, cc);
		
		if (bcc != null && !bcc.equals(""))
			i.putExtra(Intent.EXTRA_BCC, bcc);
		
		// message/rfc822 is the email MIME type, so apps that handle email messages are offered.
		i.setType("message/rfc822");
		
		return i;
	}
}
