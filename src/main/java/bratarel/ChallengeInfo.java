/*
 * Carries a user record, machine score, ugc_id and score rank under field numbers 0 to 3, matched
 * between writeTo and readFrom.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ChallengeInfo extends JceStruct
{
	static UserInfo cache_stUserInfo;

	public ChallengeInfo()
	{
		stUserInfo = null;
		machineScore = 0;
		ugc_id = "";
		scoreRank = 0;
	}
	public UserInfo stUserInfo;
	public int machineScore;
	public String ugc_id;
	public int scoreRank;
	public void writeTo(e _os)
	{
		// stUserInfo starts null, so field 0 is omitted unless set; ugc_id starts empty rather
		// than null, so field 2 is written by default.
		if(null != stUserInfo) 
		{
			_os.a(stUserInfo, 0);
		}
		_os.a(machineScore, 1);
		if(null != ugc_id) 
		{
			_os.a(ugc_id, 2);
		}
		_os.a(scoreRank, 3);
	}

	public void readFrom(d _is)
	{
		stUserInfo = (UserInfo)_is.a(cache_stUserInfo, 0, false);
		machineScore = _is.a(machineScore, 1, false);
		ugc_id = _is.a(2, false);
		scoreRank = _is.a(scoreRank, 3, false);
	}

	static
	{
		cache_stUserInfo = new UserInfo();
	}
}
