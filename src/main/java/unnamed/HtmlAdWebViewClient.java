/*
 * Once a page finishes loading, reads its title and description meta content into
 * window.title.setTitle and window.description.setDescription. Links with the "upok" scheme are
 * routed inside the app instead of loading.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilatia.up.activity.main.HtmlADActivity;

import java.net.MalformedURLException;
import java.net.URL;

public class HtmlAdWebViewClient extends WebViewClient
{
	final HtmlADActivity activity;

	public HtmlAdWebViewClient(final HtmlADActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(final WebView view, final String url)
	{
		super.onPageFinished(view, url);
		this.activity.webWiew
				.loadUrl("javascript:window.title.setTitle(document.getElementsByTagName('title')[0].text);");
		this.activity.webWiew
				.loadUrl("javascript:window.description.setDescription(document.getElementsByName('description') [0].getAttribute('content'));");
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url)
	{
		boolean valueReturn = false;
		if ("upok".equals(url.substring(0, 4)))
		{
			try
			{
				final String httpUrl = url.replace("upok", "http");
				final URL parsedUrl = new URL(httpUrl);
				final String query = parsedUrl.getQuery();
				final UrlRouter routes = new UrlRouter();
				if (query != null)
				{
					routes.dispatch(query, this.activity);
				}
				// True stops the WebView from loading the link even when there was no query. A
				// MalformedURLException leaves it false, so the WebView loads the URL itself.
				valueReturn = true;
			}
			catch (final MalformedURLException e)
			{
				e.printStackTrace();
			}
		}
		return valueReturn;
	}

}
