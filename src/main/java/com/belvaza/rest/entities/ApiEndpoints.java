/*
 * Holds the server action paths and full addresses the client calls, as static string constants
 * that need no instance. Most values are relative paths with no host, grouped under prefixes such
 * as cam_iface40, camp_iface, service_iface40 and ad, so they only become usable once a caller
 * joins them to a base address. h5DownloadUrl, ocrDealUrl and audioUploadUrl are full addresses.
 * Verification-code sends come in pairs: a text variant and a ToVoice variant whose paths differ
 * only by that suffix.
 */
package com.belvaza.rest.entities;

/**
 * Every member is static, and all but ocrDealUrl and audioUploadUrl are final. Those two lack
 * final, so any code may reassign them at run time, and every later reader sees the new value.
 * checkVersion and checkVersionAlt hold the same path as separate constants, so editing one leaves
 * the other unchanged.
 */
public class ApiEndpoints {

	/**
	 * 获取订阅号列表
	 */
	public static final String riseSchoolList = "cam_iface40/getRiseSchoolList.action";
	
	/**
	 * 发表拍拍回复
	 */
	public static final String addReply = "cam_iface40/addReply.action";
	

	/**
	 * 手机注册登录
	 */
	public static final String registerByTelAndLogin = "cam_iface40/registerUsersByTelAndLogin.action";
	
	/**
     * 文件上传（bbs/im）
     * 
     */
	public static final String fileUpload = "cam_iface40/fileUpload.action";
	
	/**
	 * Has no Javadoc; like most of its neighbours, the value is a relative cam_iface40 path, and
	 * the same holds for createCircle below.
	 */
	public static final String openShare = "cam_iface40/openShare.action";
	public static final String createCircle = "cam_iface40/createCircle.action";
	/**
	 * 上传头像
	 */
	public static final String uploadHeadImg = "cam_iface40/upHeadImg.action";
	/**
	 * 上传个人中心封面
	 */
	public static final String uploadCoverImg = "cam_iface40/upCoverImg.action";
	
	/**
	 * 新版注册登录
	 */
	public static final String registerByTelAndLoginNew = "cam_iface40/registerUsersByTelAndLoginNew.action";
	
	/**
	 * 获取图文验证码
	 */
	public static final String matrixCaptcha = "cam_iface40/gainMatrixCaptcha.action";
	
	/**
	 * 第三方用户完善信息注册登录
	 */
	public static final String registerByThirdNew = "cam_iface40/registerUsersByThirdNew.action";
	
	/**
	 * 第三方登录输入手机号和短消息验证码
	 */
	public static final String thirdInputMobileAndSms = "cam_iface40/thirdInputMobileAndSms.action";
	
	/**
	 * 第三方登录选择学校
	 */
	public static final String thirdChooseSchool = "cam_iface40/thirdChooseSchool.action";
	
	/**
	 * 输入密码环节离开，抛弃第三方带回的用户信息
	 */
	public static final String thirdCancelMobile = "cam_iface40/thirdCancelMobile.action";
	
	/**
     * 首页登录广告位
     */
    public static final String queryAd = "ad/queryAd.action";
    
    /**
	 * 验证
	 */
	public static final String validateToken = "camp_iface/validateToken.action";
    
	/**
	 * 服务站点URL地址
	 */
	public static final String serviceMobile = "camp_iface/serviceMobile.action";

	/**
	 * 意见反馈
	 */
	public static final String serviceForm = "camp_iface/serviceForm.action";
	
	/**
	 * 手机端app升级默认下载URL地址
	 */
	public static final String h5DownloadUrl = "https://campus.example/h5down?utm_source=app&utm_medium=update";
	
    /**
     * 上传点击事件统计
     * 
     */
    public static final String uploadBatchClickLog = "-logserver/logServer/uploadBatchClickLog.action";
    /**
     * 初始化请求接口（bbs/im）
     * 
     */
	public static final String serviceNew = "service_iface40/servicenew.action";
	
	 /*******************      注册登录模块          ********************/

    /**
     * 发送注册短信接口（bbs/im）
     */
    public static final String sendRegisterCaptcha = "cam_iface40/sendCaptchaFromRegister.action";

    /**
     * 发送注册语音验证码（bbs/im）
     */
    public static final String sendRegisterCaptchaToVoice = "cam_iface40/sendCaptchaFromRegisterToVoice.action";

    /**
     * 注册登录接口（bbs/im）
     */
    public static final String registerByThird = "cam_iface40/registerUsersByThird.action";

    /**
     * 获取当前版本信息（bbs/im）
     */
    public static final String checkVersionAlt = "cam_iface40/checkVersion.action";
    
    /**
     * 发送绑定手机验证码（bbs/im）
     */
    public static final String sendBindMobile = "cam_iface40/sendBindMobile.action";
    
    /**
     * 发送绑定手机语音验证码（bbs/im）
     */
    public static final String sendBindMobileToVoice = "cam_iface40/sendBindMobileToVoice.action";

    /**
     * cas登录接口（bbs/im）
     */
    public static final String loginByCas = "cam_iface40/loginByCAS.action";

    /**
     * 密码加密密钥协商接口（bbs/im）
     */
    public static final String exchangeSecretKey = "cam_iface40/exchangeSecretkey.action";

    /**
     * 获取当前版本信息（bbs/im）
     */
    public static final String checkVersion = "cam_iface40/checkVersion.action";

    /**
     * Sits among the login actions of the registration and login group; like them, it is a
     * relative cam_iface40 path with no host.
     */
    public static final String loginByDongBeiLinDa = "cam_iface40/loginByDongBeiLinDa.action";
    
    /**
     *  教务系统参数登录
     */
    public static final String loginByJinZhiParamer = "cam_iface40/loginByJinZhiParamer.action";

    /**
     *  登录接口（bbs/im）
     */
    public static final String login = "cam_iface40/login.action";
    /**
     * 发送登录短消息验证码（bbs/im新）
     */
    public static final String sendLoginCaptcha = "cam_iface40/sendCaptchaFromLogin.action";
    
    /**
     * 发送登录短消息语音验证码（bbs/im新）
     */
    public static final String sendLoginCaptchaToVoice = "cam_iface40/sendCaptchaFromLoginToVoice.action";
    
    /**
     * Text-message half of the new-mobile pair; the next constant is its voice counterpart,
     * differing only by the ToVoice suffix, as with sendChangeMobileOld below.
     */
    public static final String sendChangeMobileNew = "cam_iface40/sendChangeMobileNew.action";
    
    public static final String sendChangeMobileNewToVoice = "cam_iface40/sendChangeMobileNewToVoice.action";

    
    /**
     * Parameter-based login action with no Javadoc; loginByJinZhiParamer above uses the same path
     * shape with an extra name segment.
     */
    public static final String loginByParamer = "cam_iface40/loginByParamer.action";
    
    /** 
     * 发送原手机验证码新接口
     * 
     */
    public static final String sendChangeMobileOld = "cam_iface40/sendChangeMobileOld.action";
    /** 
     * 发送原手机验证码语音新接口
     * 
     */
    public static final String sendChangeMobileOldToVoice = "cam_iface40/sendChangeMobileOldToVoice.action";
    /**
     * 发送忘记密码短消息验证码（bbs/im）
     * 
     * 
     */
    public static final String sendPasswordCaptcha = "cam_iface40/sendCaptchaFromPassword.action";
    /**
     * 发送忘记密码语音短消息验证码（bbs/im）
     * 
     * 
     */
    public static final String sendPasswordCaptchaToVoice = "cam_iface40/sendCaptchaFromPasswordToVoice.action";

    /**
     * 学校分享接口（bbs/im）
     * 
     */
    public static final String share = "cam_iface40/share.action";
    
    /*******************      学校模块              ********************/

    /**
     * 根据定位信息获取学校列表（bbs/im）
     * 
     */
    public static final String schoolListByPosition = "cam_iface40/getSchoolListByPosition.action";

	/**
	 * Declared under the school heading, although, like the register and login sends, it is the
	 * voice variant of a verification-code pair; sendUnbindEcardCaptcha below is the text variant.
	 */
	public static final String sendUnbindEcardCaptchaToVoice = "cam_iface40/sendCaptchaFromUnBindingEcardToVoice.action";
	
	/**
	 * Text variant of the pair; its path is the voice path without the ToVoice suffix.
	 */
	public static final String sendUnbindEcardCaptcha = "cam_iface40/sendCaptchaFromUnBindingEcard.action";
	
	/**
     * OCR的URL
     */
    public static String ocrDealUrl = "https://ocr.campus.example/ocr/ocrService/ocrDeal.action";
    
    /**
     * 云课堂上传音频接口
     */
   public static String audioUploadUrl = "https://class.campus.example/mobile/common/file/audio/app";
	 
	 
}
