/*
 * Session-scoped JSF bean that lists files from the remote operation facade, optionally filtered
 * by name, and shows them five per page. fileList reloads the list and resets the page to the
 * first one. getFileModifyView cuts the current page out of that list, and nextScreen and
 * previousScreen move between pages.
 */
package managedbean;

import ejb.OperationFacadeRemote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.naming.Context;
import javax.naming.InitialContext;

import jpa.FileJPA;

@ManagedBean(name = "listFiles")
@SessionScoped
public class ListFilesModifyMBean implements Serializable {
	private static final long serialVersionUID = 1L;
	@EJB
	private OperationFacadeRemote operationRemote;
	private Collection <FileJPA> filesList;
    private int screen=0;
	private String nameFilter;
    protected Collection<FileJPA> filesListView;
    protected int numberFiles=0;
	
	/**
	 * The filter starts as the localized by.name label, which fileList treats as no filter. If
	 * this first load fails, construction fails.
	 */
	public ListFilesModifyMBean() throws Exception {
		this.nameFilter=LanguageBean.getMessage("by.name");
		if (this.fileList(nameFilter).equals("errorView")) throw new Exception("The files can't be listed");
	}

	public String getNameFilter() throws Exception {
		return nameFilter;
	}

	public void setNameFilter(String nameFilter) {
		this.nameFilter=nameFilter;
	}
	public String byName() throws Exception{
		if (this.fileList(nameFilter).equals("errorView")) return "errorView";
		return "";
	}
	public String listFile() throws Exception{
		if (this.fileList("").equals("errorView")) return "errorView";
		return "listFilesModifyView";
	}
	/**
	 * Moves on only while a later page still has items, e.g. 12 files allow pages 0, 1 and 2,
	 * since 15 is not below 12.
	 */
	public void nextScreen(){
		if((screen+1)*5<this.filesList.size()){
			screen= screen+1;
		}
	}
	public void previousScreen(){
		if(screen>0){
			screen= screen-1;
		}
	}
	/**
	 * Keeps the items whose index runs from screen*5 to screen*5+4 and records the total count in
	 * numberFiles.
	 */
	public Collection<FileJPA> getFileModifyView() throws Exception{
    	int i=0;
		filesListView=new ArrayList<FileJPA>();
		try {
			for(FileJPA f:this.filesList){
				if(i>=screen*5 && i<screen*5+5){
					filesListView.add(f);
				}
				i++;
			}
			this.numberFiles=i;
		} catch (Exception e) {
			throw e;
		}
    	return filesListView;
    }
	private String fileList(String byName) throws Exception{
		final Properties prop = System.getProperties();
        final Context cont = new InitialContext(prop);
        this.screen=0;
		try {
			// The label text itself means no filter, so it is sent to the facade as an empty
			// string.
			if(byName.equals(LanguageBean.getMessage("by.name"))){
				byName="";
			}
        	this.operationRemote = (OperationFacadeRemote) cont.lookup("FlexographicManagement/OperationFacadeBean/remote");
			this.filesList = this.operationRemote.listFiles(byName);
		} catch (Exception e) {
			return "errorView";
		} finally {
			cont.close();
		}
		return "listFilesModifyView";
	}
	public String getErrorView() {
		return "errorView";
	}
}
