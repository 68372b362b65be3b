/*
 * Supplies Simplified Chinese (zh_CN) text for the web interface's servlets as a
 * ListResourceBundle. ResourceBundle.getBundle picks this class when the requested locale is zh_CN
 * and calls getContents to build its key lookup. Callers then fetch labels, frame titles, button
 * captions and page descriptions by key. A key absent here is looked up in parent bundles, and
 * getString throws MissingResourceException if none of them has it.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

/**
 * This class is for servlet localization.
 */
public	class	ServletResources_zh_CN	extends	ListResourceBundle
{
	public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Returns the shared static array itself, not a copy; ListResourceBundle reads it once to
	 * build its lookup table, so the array must not be changed.
	 */
	public Object[][]	getContents()
	{
		return	contents;
	}

	/**
	 * Each row is a key followed by its translated value, and keys must match exactly the strings
	 * callers pass to getString. The CCMDescription and similar values embed HTML paragraph and
	 * bold tags, so they are markup fragments rather than plain text.
	 */
	static	final	Object[][]	contents	=
	{
		{	"WebTitle"					, "IBM Tivoli Web Interface"		},
		{	"PortfolioTitle"			, "产品"		},
		{	"FullListCheckBox"			, "查看面向所有平台的 Web 对象"		},
		{	"TaskbarUserName"			, "用户"								},
		{	"BannerFrameTitle"			, "标题框架"				},
		{	"PortfolioFrameTitle"		, "任务夹框架"				},
		{	"PortfolioTitleFrameTitle"	, "任务夹标题框架"			},
		{	"PortfolioBodyFrameTitle"	, "任务夹主体框架"				},
		{	"PortfolioBottomFrameTitle"	, "任务夹底部框架"			},
		{	"MainFrameTitle"			, "主框架"					},
		{	"TaskbarFrameTitle"			, "任务栏框架"				},
		{	"AppletFrameTitle"			, "小应用程序框架"			},
		{	"TaskbarBodyFrameTitle"		, "任务栏主体框架"			},
		{	"CollText"		, "折叠类别"		},
		{	"ExpText"		, "展开类别"		},
		{	"HelpText"		, "打开帮助页面"		},
		{	"HomeText"		, "打开主页"		},
		{	"IBMLogoText"	, "IBM 徽标"	},
		{	"LogOutText"	, "注销"	},
		{	"LogOutQuestion"	, "确定要注销吗？"	},
		{	"ChangePassword"		, "更改密码"		},
		{	"OperationConsole"	, "打开操作控制台"		},
		{	"ReferenceModels"	, "参考模型"	},
		{	"ReferenceModel"	, "参考模型"		},
		{	"ViewButton"		, "视图"		},
		{	"SyncButton"		, "同步"		},
		{	"BackButton"		, "上一步"		},
		{	"OKButton"		, "确定"		},
		{	"RealName"		, "Tivoli 管理域上的实名"	},
		{	"Name"			, "名称"			},
		{	"Version"		, "版本"		},
		{	"Description"	, "描述"	},
		{	"Size"			, "大小"			},
		{	"ConnSpeed"		, "连接速度"	},
		{	"Total"			, "合计"			},
		{	"Displayed"		, "所显示项"	},
		{	"Page"			, "页"			},
		{	"of"			, "／"		},
		{	"Previous"		, "上一页"		},
		{	"NextPage"		, "下一页"		},
		{	"ClickRefMod"	, "单击以选择参考模型"  },
		{	"Type"			, "类型"					},
		{	"DesiredState"	, "期望状态"			},
		{	"Actions"		, "操作"		},
		{	"ListOfElements", "元素列表"	},
		{	"ListOfActions"	, "操作列表"	},

		// SYNCHRONICRONIZATION DESCRIPTION
		{	"CCMDescription1", "<P>下表显示所选类别中可用的所有参考模型。要查看其它参考模型，请选择不同的类别。<P>要查看或同步参考模型，请选择此参考模型旁的框并单击相应按钮。"},
		{	"CCMDescription2", "<P>下表显示所选参考模型中包含的元素。可以返回上一页或通过单击相应按钮同步参考模型。"},
		{	"CCMDescription3", "<P>下表显示要对元素执行以同步参考模型的操作。<P>单击<B>确定</B>启动同步或单击<B>上一步</B>返回至上一页面。"},
		{	"CCMDescription4", "<P>下表显示参考模型中包含的未发布元素。单击<B>上一步</B>返回至上一页面并联系管理员。"},
		{	"Unspecified"	, "未指定"		},
		{	"RefModNotSynchronizable", "<P>参考模型中的某些元素不允许执行同步操作。请与管理员联系。"},
		{	"NoActionsToPerform", "<P>当前配置不要求执行任何操作。"},
		{	"ClickBack"		, "<P>单击<B>上一步</B>返回到上一页面。"},
	};
}
