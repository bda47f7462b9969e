package common.exception;

/**
 * ErrorCodes 错误代码
 *
 * 本接口规定了全平台的所有错误码，以及msisdn、sp、product等应用的状态码
 */
public interface ErrorCodes {

//全平台公用===================================================================

  //成功
  static final String SUCCESS = "000000";

  //数据库错误
  static final String DB_ERROR = "100098";
  //该服务请求已经超过最大处理时间
  static final String SYS_TIMEOUT="100150";

    //该服务不支持!!!!!!
  static final String OPT_NOT_SUPPORT = "100200";



  //传入参数空
  static final String ARG_NULL = "200100";
  //参数值非法
  static final String ARG_ILLEGAL_VALUE = "200101";
  //参数格式非法
  static final String ARG_ILLEGAL_FORMAT = "200102";



//系统=========================================================================
//系统管理========================================================================

  //模块
  static final String SYSMGR_MODULE = "01";
  //用户不存在
  static final String LOGINNAME_ERROR = "301001";
  //密码错误
  static final String LOGINPWD_ERROR = "301002";
  //不合法操作员
  static final String OPTER_UNVALID = "301003";
  //用户已注销
  static final String OPTER_CANCEL ="301004";
  //用户没有权限
  static final String OPTER_NOROLE = "301005";
  //用户名已经存在
  static final String LOGINNAME_EXIST ="301006";
  //用户名包含中文
  static final String LOGINNAME_CHINESE ="301007";
  //原密码错
  static final String ORG_PWD_ERROR="301008";
  //角色名称已经存在
  static final String ROLE_EXIST = "301010";
  //角色名称不存在
  static final String ROLE_NOT_EXIST = "301011";
  //只有角色所属用户为自己或管理员的时候可以删除
  static final String ROLE_CANT_DEL = "301012";
  //spid 已经存在
  static final String SP_EXIST = "301020";
  //spid 不存在
  static final String SP_NOT_EXIST = "301021";
  //spid 已注销
  static final String SP_CANCEL = "301022";
  //非法的用户
  static final String SP_UNVALID = "301023";
  //平台挂维护的错误码
  static final String SP_FAIL = "301024";
  //公司名称已存在
  static final String SP_COMPANYNAME_EXIST = "301025";


//产品========================================================================
  //产品名称已存在
  static final String PRODUCT_NAME_EXIST = "400100";
 //服务名称已存在
  static final String SERVICE_NAME_EXIST = "400200";
//版权管理平台==================================================================
 //版权名称已存在
  static final String RIGHT_GROUP_NAME_EXIST = "500100";

}
