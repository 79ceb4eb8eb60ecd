/*
 * Handles the server response that carries the user's blacklist and mirrors it into the local
 * database. The code and message are read first, and only a success code leads to parsing the
 * list. The stored rows for userId are then deleted, and each entry is inserted again with
 * FLAG_1_C and its type. Failures and progress only reach the base class.
 */
package unnamed;

import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.domain.BlackDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListCallback extends AjaxCallBack<Object>
{

	final MainActivity activity;
	final String userId;

	public BlackListCallback(final MainActivity activity, final String userId)
	{
		super();
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onFailure(final Throwable t, final int errorNo,
			final String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onLoading(final long count, final long current)
	{
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(final Object t)
	{
		super.onSuccess(t);
		final String result = t.toString();
		try
		{
			final JSONObject json = new JSONObject(result);
			final ArrayList<Object> temp = JsonResponseParser.getInstance()
					.parseCodeAndMsg(json);
			final int code = (Integer) temp.get(0);
			final String message = (String) temp.get(1);
			if (code == Constants.SUCCESS_CODE)
			{
				final ArrayList<BlackDAO> blackList = JsonResponseParser
						.getInstance().parseBlackList(json);
				final DatabaseManager dbManager = DatabaseManager
						.getInstance(this.activity);
				// A null list leaves the stored rows untouched, while an empty list still clears
				// them because deleteBlack runs before the loop.
				if (null != blackList)
				{
					final int blackListSize = blackList.size();
					dbManager.deleteBlack(this.userId);
					// 插入黑名单到本地数据库
					for (int i = 0; i < blackListSize; i++)
					{
						final String user_id = blackList.get(i).getUser_id();
						final String type = blackList.get(i).getType();
						dbManager.insertBlack(this.userId, user_id,
								Constants.FLAG_1_C, type);
					}
				}
			}
		}
		catch (final JSONException e)
		{
			// Malformed JSON is only logged, so the local table keeps its previous contents.
			e.printStackTrace();
		}
	}

}
