/*
 * Wraps one JFileChooser for both open and save dialogs, so the directory and selection carry over
 * from one dialog to the next. The constructor turns parallel arrays of extensions and
 * descriptions into C16FileFilter instances and preselects the first. Each filter accepts
 * directories, files whose lowercase extension it holds, or everything when it holds "*". Both
 * dialogs return the chosen file's absolute path, or null when the user does not approve.
 */
package quadelix;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileHandling {

    private JFileChooser jFileChooser;

    private C16FileFilter[] filter;
    

    public FileHandling(String[] sfTypes, String[] sfTypesDesc) {
    	
          jFileChooser = new JFileChooser();
          
          // When the arrays differ in length no filter is added and the chooser keeps its own
          // accept-all filter.
          if (sfTypes.length == sfTypesDesc.length) {
        	  
              filter = new C16FileFilter[sfTypes.length];
              
              for (int i = 0; i < sfTypes.length; i++) {
                  filter[i] = new C16FileFilter();
                  filter[i].addExtension(sfTypes[i]);
                  filter[i].setDescription(sfTypesDesc[i]);
                  jFileChooser.addChoosableFileFilter(filter[i]);
              }

              jFileChooser.setFileFilter(filter[0]);
          }
    }
    
    public String fOpen(MainWindow term) {
    	if(jFileChooser.showOpenDialog(term) == JFileChooser.APPROVE_OPTION)
    		return(jFileChooser.getSelectedFile().getAbsolutePath());
        else return(null);
    }
    
public String fSave(MainWindow term) {
    	if(jFileChooser.showSaveDialog(term) == JFileChooser.APPROVE_OPTION)
    		return(jFileChooser.getSelectedFile().getAbsolutePath());
        else return(null);
    }
   
public File getCurrentDir() {
	return(jFileChooser.getCurrentDirectory());
}
    
public File getCurrentFileName() {
	return(jFileChooser.getSelectedFile());
}

/**
 * Needs a selected file; getSelectedFile returns null before any selection.
 */
public String getAbsPath() {
	return(jFileChooser.getSelectedFile().getAbsolutePath());
}

public void setCurrentDir(File fn) {
	// A null directory is ignored, leaving the chooser where it was.
	if(fn != null) jFileChooser.setCurrentDirectory(fn);
}

public void setCurrentFileName(File fn) {
	if(fn != null) jFileChooser.setSelectedFile(fn);
}
    

/**
 * Keys of filters are lowercase extensions; the stored value is the filter itself, and only the
 * presence of a key is tested.
 */
private static class C16FileFilter extends FileFilter {


	private static String TYPE_UNKNOWN = "Unbekannter Typ";
	private static String HIDDEN_FILE = "Versteckte Datei";

	private Hashtable filters = null;
	private String description = null;
	private String fullDescription = null;
	private boolean useExtensionsInDescription = true;

	public C16FileFilter() {
		this.filters = new Hashtable();
	}

	public C16FileFilter(String extension) {
		this(extension, null);
	}

	public C16FileFilter(String extension, String description) {
		this();
		if (extension != null)
			this.addExtension(extension);
		if (description != null)
			this.setDescription(description);
	}

	public C16FileFilter(String[] filters) {
		this(filters, null);
	}

	public C16FileFilter(String[] filters, String description) {
		this();
		for (int n = 0; n < filters.length; n++) {
			this.addExtension(filters[n]);
		}
		if (description != null)
			this.setDescription(description);
	}

	/**
	 * Directories pass so the user can navigate; "Prog.TXT" yields "txt" and matches a filter
	 * given "txt" or "TXT", since both are stored lowercase.
	 */
	public boolean accept(File file) {
		if (file != null) {
			if (file.isDirectory())
				return true;
			// die Erweiterung "*" steht fuer alle Dateien
			if (this.filters.get("*") != null)
				return true;
			if (this.getExtension(file) != null
					&& this.filters.get(this.getExtension(file)) != null)
				return true;
		}
		return false;
	}

	/**
	 * Returns the text after the last dot in lowercase: "a.b.TXT" gives "txt", while ".profile"
	 * (dot at index 0), "name." (dot at the end) and "README" give null.
	 */
	public String getExtension(File file) {
		if (file != null) {
			String filename = file.getName();
			int i = filename.lastIndexOf('.');
			if (i > 0 && i < filename.length() - 1) {
				return filename.substring(i + 1).toLowerCase();
			}
		}
		return null;
	}

	public void addExtension(String extension) {
		if (filters == null) {
			filters = new Hashtable(5);
		}
		filters.put(extension.toLowerCase(), this);
		// Reset so getDescription rebuilds the text with the new extension.
		fullDescription = null;
	}

	/**
	 * Builds the text once and caches it until an extension, the description or the list flag
	 * changes; description "Source" with extension "txt" gives "Source (.txt)". Several extensions
	 * appear in Hashtable key order, which is unspecified.
	 */
	public String getDescription() {
		if (fullDescription == null) {
			if (description == null || isExtensionListInDescription()) {
				fullDescription = description == null ? "(" : description
						+ " (";
				Enumeration extensions = filters.keys();
				if (extensions != null) {
					fullDescription += "." + (String) extensions.nextElement();
					while (extensions.hasMoreElements()) {
						fullDescription += ", " + "."
								+ (String) extensions.nextElement();
					}
				}
				fullDescription += ")";
			} else {
				fullDescription = description;
			}
		}
		return fullDescription;
	}

	public void setDescription(String description) {
		this.description = description;
		fullDescription = null;
	}

	public void setExtensionListInDescription(boolean b) {
		useExtensionsInDescription = b;
		fullDescription = null;
	}

	public boolean isExtensionListInDescription() {
		return useExtensionsInDescription;
	}
}
}
