/*
 * Holds Simplified Chinese log message templates keyed by message identifier, loaded through
 * ResourceBundle in the same way as the servlet text bundle.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

public	class	WCLoggerResources_zh_CN	extends	ListResourceBundle
{
	public	static final String bin_copyright = "\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public	Object[][]	getContents()
	{
		return	contents;
	}

	static	final	Object[][]	contents	=	{

		{"DISIW0000I"	,
			"DISIW0000I " +
			"用户 {0} \u2015 已折叠类别 {1}" },

		{"DISIW0001I"	,
			"DISIW0001I " +
			"用户 {0} \u2015 已展开类别 {1}" },

		{"DISIW0002I"	,
			"DISIW0002I " +
			"用户 {0} \u2015 已选择类别 {1}" },

		{"DISIW0003I"	,
			"DISIW0003I " +
			"用户 {0} \u2015 已调用控制台主小服务程序" },

		{"DISIW0004E"	,
			"DISIW0004E " +
			"用户 {0} \u2015 创建结果文件时出错" },

		{"DISIW0005E"	,
			"DISIW0005E " +
			"用户 {0} \u2015 写入结果文件时出错" },

		{"DISIW0006I"	,
			"DISIW0006I " +
			"用户 {0} \u2015 已写入结果文件" },
	};
}
