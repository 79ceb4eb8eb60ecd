/*
 * Prepares MainActivity's files under Constants.ROOT_DIR. It removes an old UPFACE2 folder along
 * with its face records and makes sure a .nomedia directory exists. It then sets
 * telephoneareacodePath, copying that JSON from raw resources when it is absent, and finally has
 * the activity copy the two face sets.
 */
package unnamed;

import com.prilatia.up.activity.main.MainActivity;

import java.io.File;

public class MainResourceInitTask implements Runnable
{
	final MainActivity activity;

	public MainResourceInitTask(final MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// 删除UPFACE2文件夹
		final File facePath = new File(Constants.ROOT_DIR + "resource/UPFACE2");
		if (facePath.exists())
		{
			// The folder and the face rows are cleared together, and only when the folder exists,
			// so a second run does nothing here.
			CommonUtils.deleteRecursively(facePath);
			DatabaseManager.getInstance(this.activity).deleteFaces();
		}

		final String imagePath = Constants.ROOT_DIR + ".nomedia";
		final File fileImage = new File(imagePath);
		if (!fileImage.exists())
		{
			// mkdirs creates .nomedia as a directory, along with ROOT_DIR if that is missing.
			fileImage.mkdirs();
		}
		// 判断 telephoneareacode
		this.activity.telephoneareacodePath = Constants.ROOT_DIR
				+ "resource/telephoneareacode.json";

		final String face3Path = Constants.ROOT_DIR + "resource/"
				+ Constants.FACE3_NAME + "/";

		final String face4Path = Constants.ROOT_DIR + "resource/"
				+ Constants.FACE4_NAME + "/";

		final String json3Path = face3Path + Constants.FACE3_JSON_FILE;

		final String json4Path = face4Path + Constants.FACE4_JSON_FILE;
		// 判断telephoneareacode存不存在 如果不存在进行拷贝
		final File fileCode = new File(this.activity.telephoneareacodePath);
		if (!fileCode.exists())
		{
			CommonUtils.copyRawResource(this.activity,
					this.activity.telephoneareacodePath);
		}
		final File json3File = new File(json3Path);
		// copyFace receives each set's JSON file, folder, name and code; set 3 is handled before
		// set 4.
		this.activity.copyFace(json3File, face3Path, Constants.FACE3_NAME,
				Constants.CODE_3);

		final File json4File = new File(json4Path);
		this.activity.copyFace(json4File, face4Path, Constants.FACE4_NAME,
				Constants.CODE_4);
	}
}
