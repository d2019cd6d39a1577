/*
 * Holds a course id and name under tags 0 and 1; writeTo leaves out either string when it is null,
 * and readFrom assigns both from the same tags.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class CourseInfo extends JceStruct
{
	public String strCourseId = "";
	public String strCourseName = "";

	public CourseInfo()
	{
	}

	public void writeTo(e _os)
	{
		if (null != this.strCourseId)
			_os.a(this.strCourseId, 0);
		if (null != this.strCourseName)
			_os.a(this.strCourseName, 1);
	}

	public void readFrom(d _is) {
		this.strCourseId = _is.a(0, false);
		this.strCourseName = _is.a(1, false);
	}
}
