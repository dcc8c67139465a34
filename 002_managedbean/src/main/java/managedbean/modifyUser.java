package managedbean;

import ejb.MaintenanceFacadeRemote;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.model.SelectItem;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.FileJPA;
import jpa.RoleJPA;
import jpa.UserJPA;

/**
 * The Class modifyUser.
 */
@ManagedBean(name="modifyUser")
@SessionScoped
public class  modifyUser implements Serializable{
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The modify user data remote. */
	@EJB
	private MaintenanceFacadeRemote modifyUserDataRemote;	
	
	/** The show registered user remote. */
	private MaintenanceFacadeRemote showRegisteredUserRemote;
	
	/** The data user. */
	protected UserJPA dataUser;
	
	/** The id user. */
	protected int idUser = 1;
	
	/** The id. */
	private int id;
	
	/** The login. */
	private String login;
	
	/** The password. */
	private String password;
	
	/** The password retyped. */
	protected String passwordRetyped;
	
	/** The date up. */
	private java.sql.Date dateUp;
	
	/** The email. */
	private String email;
	
	/** The name. */
	private String name;
	
	/** The sur names. */
	private String surNames;
	
	/** The nif. */
	private String nif;
	
	/** The active. */
	private boolean active;
	
	/** The string active. */
	private String stringActive;
	
	/** The date down. */
	private java.sql.Date dateDown;
	
	/** The role type 1: Administrator 2: Coordinator 3: Manager 4: Operator. */
	private String roleType;
	
	/** The files list. */
	private Collection <FileJPA>filesList;

	/** The active options. */
	protected Collection<SelectItem> activeOptions = new ArrayList<SelectItem>();
	
	/**
	 * Instantiates a new modify user mbean.
	 *
	 * @throws Exception the exception
	 */
	public modifyUser() throws Exception{
		// Construction loads the user with the default idUser of 1. The "errorView" result is
		// ignored here, but JNDI exceptions abort bean creation.
		setDataUser();
	}
	
	/**
	 * Gets the id user.
	 *
	 * @return the id user
	 */
	public int getIdUser() {
		return idUser;
	}

	/**
	 * Sets the id user.
	 *
	 * @param idUser the new id user
	 * @throws Exception the exception
	 */
	public void setIdUser(int idUser) throws Exception {
		// idUser is stored before the reload, so a failed load leaves it pointing at the new id.
		this.idUser = idUser;
		//Cada vez que se modifique el valor de idUser, se recargan los datos del UserJPA correspondiente a ese Id
		if (setDataUser().equals("errorView")) throw new Exception("The user can't be shown");
	}

	/**
	 * Gets the data user.
	 *
	 * @return the data user
	 */
	public UserJPA getDataUser() {
		return dataUser;
	}

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Gets the nif.
	 *
	 * @return the nif
	 */
	public String getNif() {
		return nif;
	}
	
	/**
	 * Sets the nif.
	 *
	 * @param nif the new nif
	 */
	public void setNif(String nif) {
		this.nif = nif;
	}
	
	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Gets the date up.
	 *
	 * @return the date up
	 */
	public Date getDateUp() {
		return dateUp;
	}
	
	/**
	 * Sets the date up.
	 *
	 * @param dateUp the new date up
	 */
	public void setDateUp(Date dateUp) {
		this.dateUp = dateUp;
	}
	
	/**
	 * Gets the sur names.
	 *
	 * @return the sur names
	 */
	public String getSurNames() {
		return surNames;
	}
	
	/**
	 * Sets the sur names.
	 *
	 * @param surNames the new sur names
	 */
	public void setSurNames(String surNames) {
		this.surNames = surNames;
	}
	
	/**
	 * Checks if is active.
	 *
	 * @return true, if is active
	 */
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Sets the active.
	 *
	 * @param active the new active
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
	
	/**
	 * Gets the string active.
	 *
	 * @return the string active
	 */
	public String getStringActive() {
		return stringActive;
	}

	/**
	 * Sets the string active.
	 *
	 * @param stringActive the new string active
	 */
	public void setStringActive(String stringActive) {
		this.stringActive = stringActive;
	}

	/**
	 * Gets the date down.
	 *
	 * @return the date down
	 */
	public Date getDateDown() {
		return dateDown;
	}
	
	/**
	 * Sets the date down.
	 *
	 * @param dateDown the new date down
	 */
	public void setDateDown(Date dateDown) {
		this.dateDown = dateDown;
	}
		
	/**
	 * Gets the role type.
	 *
	 * @return the role type
	 */
	public String getRoleType() {
		return roleType;
	}

	/**
	 * Sets the role type.
	 *
	 * @param roleType the new role type
	 */
	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	/**
	 * Gets the email.
	 *
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	
	/**
	 * Sets the email.
	 *
	 * @param email the new email
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	
	/**
	 * Gets the login.
	 *
	 * @return the login
	 */
	public String getLogin() {
		return login;
	}
	
	/**
	 * Sets the login.
	 *
	 * @param login the new login
	 */
	public void setLogin(String login) {
		this.login = login;
	}
	
	/**
	 * Gets the password.
	 *
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	
	/**
	 * Sets the password.
	 *
	 * @param password the new password
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * Gets the password retyped.
	 *
	 * @return the password retyped
	 */
	public String getPasswordRetyped() {
		return passwordRetyped;
	}
	
	/**
	 * Sets the password retyped.
	 *
	 * @param passwordRetyped the new password retyped
	 */
	public void setPasswordRetyped(String passwordRetyped) {
		this.passwordRetyped = passwordRetyped;
	}
	
	/**
	 * Gets the active options.
	 *
	 * @return the active options
	 */
	public Collection<SelectItem> getActiveOptions() {
		return activeOptions;
	}
	
	/**
	 * Sets the active options.
	 *
	 * @param activeOptions the new active options
	 */
	public void setActiveOptions(Collection<SelectItem> activeOptions) {
		this.activeOptions = activeOptions;
	}
	
	/**
	 * Sets the data user.
	 *
	 * @return the string
	 */
	public String setDataUser() throws Exception{
		
		Properties prop = System.getProperties();
		
		//Se crea un objeto de contexto Inicial, el encargado de conectar con las aplicaciones instaladas en el servidor
		Context contexto = new InitialContext(prop);

		// Only the lookup and fetch are inside the try. Nulls or failures while copying fields or
		// loading files below are thrown to the caller.
		try{
			
			showRegisteredUserRemote = (MaintenanceFacadeRemote) contexto.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
			dataUser = showRegisteredUserRemote.showUser(idUser);
			
		}catch(Exception e){
			return "errorView";
		}finally{
			contexto.close();
		}
		
		name = dataUser.getName();
		surNames = dataUser.getSurNames();
		dateUp = dataUser.getDateUp();
		dateDown = dataUser.getDateDown();
		active = dataUser.isActive();
		email = dataUser.getEmail();
		id = dataUser.getId();
		nif = dataUser.getNif();
		password = dataUser.getPassword();
		// Both password fields start equal to the stored password.
		passwordRetyped = dataUser.getPassword();
		login = dataUser.getLogin();
		roleType = dataUser.getRole().getRole();
		
		// Role codes "1" to "4" become localized labels for display; any other code is kept as it
		// stands.
		if(roleType.equals("1")){
			roleType = LanguageBean.getMessage("administrator");
		}else if(roleType.equals("2")){
			roleType = LanguageBean.getMessage("coordinator");
		}else if(roleType.equals("3")){
			roleType = LanguageBean.getMessage("manager");
		}else if(roleType.equals("4")){
			roleType = LanguageBean.getMessage("operator");
		}
		
		// The options are cleared first so that repeated loads don't duplicate them.
		activeOptions.clear();
		// This local name shadows the field, hence this.active below.
		SelectItem active = new SelectItem(LanguageBean.getMessage("active"));
		activeOptions.add(active);		
		SelectItem noActive = new SelectItem(LanguageBean.getMessage("no.active"));
		activeOptions.add(noActive);
		
		if(this.active){
			stringActive = LanguageBean.getMessage("active");
		}else{
			stringActive = LanguageBean.getMessage("no.active");
		}
		
		filesList();
		
		return "";
	}
	
	/**
	 * Modify data user.
	 *
	 * @return the string
	 */
	public String modifyDataUser() throws Exception{
		
		// This reverses the mapping done in setDataUser. If roleType matches none of the four
		// labels, for example because the language changed after loading, it is sent unchanged.
		if(roleType.equals(LanguageBean.getMessage("administrator"))){
			roleType = "1";
		}else if(roleType.equals(LanguageBean.getMessage("coordinator"))){
			roleType = "2";
		}else if(roleType.equals(LanguageBean.getMessage("manager"))){
			roleType = "3";
		}else if(roleType.equals(LanguageBean.getMessage("operator"))){
			roleType = "4";
		}
		
		// Any value other than the "active" label, including "no.active", yields false; a null
		// stringActive throws here, outside the try.
		if(stringActive.equals(LanguageBean.getMessage("active"))){
			active = true;
		}else{
			active = false;
		}
					
		// The entity is keyed by idUser, not by the id field, and the files loaded earlier are
		// attached again.
		UserJPA dataUser = new UserJPA(idUser, login, password, dateUp, email, name, surNames, nif, active, dateDown, roleType);
		dataUser.setRole(new RoleJPA(roleType));
		dataUser.setFilesbyUser(filesList);
		
		try{
			
			Properties prop = System.getProperties();			
			Context contexto = new InitialContext(prop);
			modifyUserDataRemote = (MaintenanceFacadeRemote) contexto.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");	
			// The context is closed before the remote call; only the looked-up proxy is used after
			// this.
			contexto.close();
			modifyUserDataRemote.modifyUser(dataUser);
			return "listRegisteredUsersModifyView";
			
		}catch(Exception e){			
			// Only lookup and update failures reach this outcome; mapping errors above are thrown
			// instead.
			return "errorView";
		}
	}
	
	/**
	 * Files list.
	 *
	 * @throws Exception the exception
	 */
	private void filesList() throws Exception{
		
		
		Properties prop = System.getProperties(); 
		
		//Se crea un objeto de contexto Inicial, el encargado de conectar con las aplicaciones instaladas en el servidor
		Context contexto = new InitialContext(prop);		
		
		// This replaces the @EJB-injected modifyUserDataRemote with a fresh lookup.
		modifyUserDataRemote = (MaintenanceFacadeRemote) contexto.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
		contexto.close();
		// Files are fetched by idUser.
		filesList = modifyUserDataRemote.listFilesByUser(idUser);
	}
}
