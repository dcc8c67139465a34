/*
 * Session-scoped JSF bean that deactivates a user. It loads the user with idUser from the remote
 * maintenance facade and copies the user's data and file list into fields. It then sends back a
 * modified copy marked inactive with today's leave date. downUser runs setDataUser and then
 * deactiveUser, and returns listRegisteredActiveUsersToDownView, or errorView if either step
 * fails. Each facade call does its own JNDI lookup through an InitialContext built from the system
 * properties.
 */
package managedbean;

import ejb.MaintenanceFacadeRemote;

import java.io.Serializable;
import java.sql.Date;
import java.util.Collection;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.FileJPA;
import jpa.RoleJPA;
import jpa.UserJPA;

@ManagedBean(name = "downUser")
@SessionScoped
public class DownUser implements Serializable {
	     
	private static final long serialVersionUID = 1L;
	@EJB
	 private MaintenanceFacadeRemote modifyUserDataRemote;
	 
	 private MaintenanceFacadeRemote showRegisteredUserRemote;
	 protected UserJPA dataUser;
	 /**
	  * Id of the user to deactivate; it starts at 1 until setIdUser changes it.
	  */
	 protected int idUser=1;
	 private int id;
	 private String login;
	 private String password;
	 private Date dateUp;
	 private String email;
	 private String name;
	 private String surNames;
	 private String nif;
	 private boolean active;
	 private Date dateDown;
	 private String roleType;
     /**
      * Files owned by the user, loaded by setDataUser and set back on the modified user so the
      * update carries them.
      */
     private Collection <FileJPA> filesList;
     
	 public DownUser() throws Exception{  
	    	              
	 }
	 public int getIdUser() {
		return this.idUser;
	}

	public void setIdUser(int idUser) throws Exception {
		this.idUser = idUser;
	}
	public UserJPA getDataUser() {
		return dataUser;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNif() {
		return nif;
	}
	public void setNif(String nif) {
		this.nif = nif;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Date getDateUp() {
		return dateUp;
	}
	public void setDateUp(Date dateUp) {
		this.dateUp = dateUp;
	}
	public String getSurNames() {
		return surNames;
	}
	public void setSurNames(String surNames) {
		this.surNames = surNames;
	}
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	public Date getDateDown() {
		return dateDown;
	}
	public void setDateDown(Date dateDown) {
		this.dateDown = dateDown;
	}
	

	public String getRoleType() {
		return roleType;
	}
	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getLogin() {
		return login;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	 /**
	  * setDataUser reports success only as an empty string, so any other outcome counts as
	  * failure. deactiveUser's own success outcome is not used here.
	  */
	 public String downUser() throws Exception{
         if (!this.setDataUser().equals("")) return "errorView";
         if (this.deactiveUser().equals("errorView")) return "errorView";
         return "listRegisteredActiveUsersToDownView";  
     }
	 
     /**
      * Copies every user field, including the role name, from the facade's record into this bean;
      * a failed lookup or a null role returns errorView. The context is closed before the files
      * are loaded, and an exception while loading them propagates instead of becoming errorView.
      */
     public String setDataUser() throws Exception{
		final Properties prop = System.getProperties();
        final Context cont = new InitialContext(prop);
		try {
            this.showRegisteredUserRemote = (MaintenanceFacadeRemote) cont.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
			this.dataUser = this.showRegisteredUserRemote.showUser(idUser);
			this.name=this.dataUser.getName();
			this.surNames=this.dataUser.getSurNames();
			this.dateUp=this.dataUser.getDateUp();
			this.dateDown=this.dataUser.getDateDown();
			this.active=this.dataUser.isActive();
			this.email=this.dataUser.getEmail();
			this.id=this.dataUser.getId();
			this.nif=this.dataUser.getNif();
			this.password=this.dataUser.getPassword();
			this.login=this.dataUser.getLogin();
			this.roleType=this.dataUser.getRole().getRole();
		
		} catch (Exception e) {
			return "errorView";
		} finally {
			cont.close();
		}
		this.filesList();
		return "";
     }

	 /**
	  * Builds a new UserJPA from the copied fields with active false and dateDown set to today. It
	  * re-creates the role from its name, attaches the file list and sends the user through
	  * modifyUser. If the lookup or the update fails, it returns errorView.
	  */
	 public String deactiveUser() throws Exception{
	 	String url="";
	 	this.active=false;
	 	java.util.Date date= new java.util.Date();
		this.dateDown= new java.sql.Date(date.getTime());
	 	UserJPA userDown=new UserJPA(this.idUser,this.login,this.password,this.dateUp,this.email,this.name,this.surNames,this.nif,this.active,this.dateDown,this.roleType);
	 	userDown.setRole(new RoleJPA(this.roleType));
	 	userDown.setFilesbyUser(this.filesList);
			try {
	        	final Properties prop = System.getProperties();
				final Context cont = new InitialContext(prop);
            	this.modifyUserDataRemote = (MaintenanceFacadeRemote) cont.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
				cont.close();
			    this.modifyUserDataRemote.modifyUser(userDown);
				url="ListRegisteredUsersModifyMBean";
			} catch (Exception e) {
				url="errorView";
			}
		return url;
	}
	 private void filesList() throws Exception{
		final Properties prop = System.getProperties();
        final Context cont = new InitialContext(prop);
		this.modifyUserDataRemote = (MaintenanceFacadeRemote) cont.lookup("FlexographicManagement/MaintenanceFacadeBean/remote");
		cont.close();
		this.filesList = this.modifyUserDataRemote.listFilesByUser(this.idUser);
	}
}
