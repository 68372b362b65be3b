/*
 * Supplies Korean text for the web interface's servlet pages as a list-based resource bundle.
 * ResourceBundle.getBundle picks this class when the requested locale is Korean, then looks up
 * keys such as frame titles, button labels and table headings through getContents. Keys absent
 * here fall back to the parent bundle of the same base name, if one exists.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

/**
 * The class is found by the base name plus the _ko suffix, so it must stay public with its
 * implicit public no-argument constructor for ResourceBundle to create it by reflection.
 */
public class ServletResources_ko extends ListResourceBundle {

    /**
     * Each row is a key followed by its value. Several values carry HTML tags such as <P> and <B>,
     * so they are written into pages as markup rather than as escaped text. A null key or value
     * makes the bundle throw when it first loads, and a repeated key keeps only its last value.
     */
    static final Object[][] contents = {
	{"WebTitle","IBM Tivoli Web Interface"},
	{"PortfolioTitle","제품"},
	{"FullListCheckBox","모든 플랫폼에 대한 웹 오브젝트 보기"},
	{"TaskbarUserName","사용자"},
	{"BannerFrameTitle","배너 프레임"},
	{"PortfolioFrameTitle","포트폴리오 프레임"},
	{"PortfolioTitleFrameTitle","포트폴리오 제목 프레임"},
	{"PortfolioBodyFrameTitle","포트폴리오 본문 프레임"},
	{"PortfolioBottomFrameTitle","포트폴리오 맨 아래 프레임"},
	{"MainFrameTitle","주 프레임"},
	{"TaskbarFrameTitle","작업 표시중 프레임"},
	{"AppletFrameTitle","애플릿 프레임"},
	{"TaskbarBodyFrameTitle","작업 표시줄 본문 프레임"},
	{"CollText","범주 접기"},
	{"ExpText","범주 펼치기"},
	{"HelpText","도움말 페이지 열기"},
	{"HomeText","홈 페이지 열기"},
	{"IBMLogoText","IBM 로고"},
	{"LogOutText","로그아웃"},
	{"LogOutQuestion","로그아웃하시겠습니까?"},
	{"ChangePassword","암호 변경"},
	{"OperationConsole","작업 콘솔 열기"},
	{"ReferenceModels","참조 모델"},
	{"ReferenceModel","참조 모델"},
	{"ViewButton","보기"},
	{"SyncButton","동기화"},
	{"BackButton", "뒤로"},
	{"OKButton", "확인"},
	{"RealName", "TMR(Tivoli Management Region)에서의 실제 이름"},
	{"Name", "이름"},
	{"Version", "버전"},
	{"Description", "설명"},
	{"Size", "크기"},
	{"ConnSpeed","연결 속도"},
	{"Total","총계"},
	{"Displayed","표시"},
	{"Page","페이지"},
	{"of","-"},
	{"Previous", "이전 페이지"},
	{"NextPage", "다음 페이지"},
	{"ClickRefMod", "참조 모델을 선택하려면 누르십시오."},
	{"Type", "유형"},
	{"DesiredState", "원하는 상태"},
	{"Actions", "조치"},
	{"ListOfElements", "요소 목록"},
	{"ListOfActions", "조치 목록"},
	{"CCMDescription1", " <P>다음 테이블에 선택한 범주에서 사용 가능한 모든 참조 모델이 표시됩니다. 다른 참조 모델을 보려면 다른 범주를 선택하십시오. <P>참조 모델을 보거나 동기화하려면 참조 모델 옆의 상자를 선택하고 해당 단추를 누르십시오. "},
	{"CCMDescription2", "<P>다음 테이블에 선택한 참조 모델에 포함되어 있는 요소가 표시됩니다. 이전 분할창으로 되돌아가거나 해당 단추를 눌러 참조 모델을 동기화할 수 있습니다. "},
	{"CCMDescription3", "<P>다음 테이블에 참조 모델을 동기화하기 위해 요소에서 수행할 조치가 표시됩니다. <P><B>확인</B>을 눌러 동기화를 시작하거나 <B>뒤로</B>를 눌러 이전 페이지로 돌아가십시오. "},
	{"CCMDescription4", "<P>다음 테이블에 publish되지 않은 참조 모델에 포함된 요소가 표시됩니다. <B>뒤로</B>를 눌러 이전 페이지로 돌아간 뒤 관리자에게 문의하십시오. "},
	{"Unspecified", "지정되지 않음"},
	{"RefModNotSynchronizable", "<P>참조 모델의 일부 요소는 동기화 수행을 허용할 수 없습니다. 관리자에게 문의하십시오."},
	{"NoActionsToPerform", "<P>현재 구성에서는 수행할 조치가 필요하지 않습니다."},
	{"ClickBack", "<P>이전 페이지로 돌아가려면 <B>뒤로</B>를 누르십시오."}
 };

    /**
     * ListResourceBundle calls this on the first lookup to build its key map. Returning the shared
     * static array avoids a copy on each call.
     */
    public Object[][] getContents() {
	return contents;
    }

    /**
     * This constant is not in contents, so bundle lookups never return it. It is reachable only as
     * a static field.
     */
    public static final String bin_copyright = "\n\nLicensed Materials - " +
					       "Property of IBM\n" +
					       "5698-SWD\n" +
					       "(C)Copyright IBM Corp. " +
					       "\n\nLicensed Materials - " +
					       "Property of IBM\n" +
					       "5698-SWD\n" +
					       "(C)Copyright IBM Corp. " +
					       "US Government Users Restricted Rights - " +
					       "Use, duplication or\n" +
					       "disclosure restricted by GSA ADP Schedule " +
					       "Contract with IBM Corp.\n\n";

}
