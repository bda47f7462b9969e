/*
 * Static entry point that holds a single factory in a static field. configure builds or reuses
 * that factory and stores whatever its doConfigure returns. getLogger and getConfiguration then
 * delegate to it, so configure must run before getLogger, while getConfiguration just returns null
 * until then. The implementation class is taken from a system property, or is
 * DefaultCdrLoggerFactory when that property is unset or empty.
 */
package common.cdr;

import common.cdr.impl.DefaultCdrLoggerFactory;
import common.util.PropertiesBundle;

public abstract class CdrLoggerFactory{
	
	private static CdrLoggerFactory cdrLoggerFactory;
	
	public static CdrLogger getLogger(){
		if(cdrLoggerFactory==null){
			throwCdrConfigureException("cdr.not.config",new Object[]{"CdrLoggerFactory.configure"});
		}
		
		return cdrLoggerFactory.getCdrLogger();
		
	}
	
	public static CdrConfiguration getConfiguration(){
		if(cdrLoggerFactory!=null)
			return cdrLoggerFactory.getCdrConfiguration();
		else
			return null;
	}
	
	public static void configure(String cdrDir,String ipList){
		CdrConfiguration configuration=new CdrConfiguration(cdrDir,ipList);
		configure(configuration);
	}
	
	public static void configure(CdrConfiguration configuration){
		
		// Already created: the implementation is not re-selected, and the factory that doConfigure
		// returns replaces it.
		if(cdrLoggerFactory!=null){
			cdrLoggerFactory=cdrLoggerFactory.doConfigure(configuration);
			return;
		}
		
		try {
			
			// The property key is this class's full name, common.cdr.CdrLoggerFactory. The named
			// class needs an accessible no-argument constructor for newInstance.
			String implClassName=System.getProperty(CdrLoggerFactory.class.getName());
			if(implClassName==null||"".equals(implClassName)){
				cdrLoggerFactory=new DefaultCdrLoggerFactory();
			}else{
				Class clazz=Class.forName(implClassName);
				cdrLoggerFactory=(CdrLoggerFactory)clazz.newInstance();
			}
		} catch (ClassNotFoundException ex) {
			throwCdrConfigureException("CdrLoggerFactory.notfound",new Object[]{CdrLoggerFactory.class.getName(),ex.getMessage()});
			
		} catch (IllegalAccessException ex) {
			throwCdrConfigureException("CdrLoggerFactory.access.error",new Object[]{ex.getMessage()});
		} catch (InstantiationException ex) {
			throwCdrConfigureException("CdrLoggerFactory.instance.error",new Object[]{ex.getMessage()});
		}
		cdrLoggerFactory=cdrLoggerFactory.doConfigure(configuration);
	}
	
	/**
	 * Always throws. The message is looked up by key in the PropertiesBundle named after this
	 * package and filled in with params.
	 */
	protected static void throwCdrConfigureException(String key,Object[] params){
		PropertiesBundle bundle=PropertiesBundle.getBundle(CdrLoggerFactory.class.getPackage().getName());
		throw new CdrConfigureException(bundle.getString(key, params)); 
	}
	
	/**
	 * Returns the factory to keep from now on, which may be this one or a new one.
	 */
	protected abstract CdrLoggerFactory doConfigure(CdrConfiguration configuration);
	
	protected abstract CdrLogger getCdrLogger();
	
	protected abstract CdrConfiguration getCdrConfiguration();

}
