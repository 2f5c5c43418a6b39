/*
 * Builds the main window, where a use case XML path chosen or typed into `jTextField1` is handed
 * to one of three command objects. Each command's returned text replaces the contents of
 * `jTextArea1`. The constructor lays out the components, then sets up log4j, then loads
 * `Configuration`. `main` shows the frame only after construction, so configuration is loaded
 * before any button can be clicked. The About button opens a modal dialog holding fixed text.
 */
package galberio.gui;

import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import galberio.configuration.Configuration;
import galberio.gui.commands.BuildBehaviourModelCommand;
import galberio.gui.commands.GenerateTestObjectivesCommand;
import galberio.gui.commands.LoadUseCaseCommand;

import org.apache.log4j.BasicConfigurator;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class MainJFrame extends javax.swing.JFrame {

	private JButton jButton3;
	private JMenu jMenu1;
	private JMenuBar jMenuBar1;
	private JLabel jLabel1;
	private JScrollPane jScrollPane1;
	private JTextField jTextField1;
	private JTextArea jTextArea1;
	private JTextArea jTextArea2;
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton4;
	private JDialog jDialog1;
	private JScrollPane output;
	private JSeparator jSeparator1;
	
	/** Creates the main window of the application. */
	public MainJFrame() {
		// Layout comes first. Logging and configuration setup follow, so `Configuration.Create`
		// can log its lookups.
		initComponents();		
	
		// Basic configuration so log4j doesn't complain
		BasicConfigurator.configure();
		
		// Initialize configuration
		Configuration.Create();
	}

	/** Initializes the GUI. */
	private void initComponents() {
		// Every component is created before any is configured, because later blocks reference each
		// other.
		jDialog1 = new JDialog();
		jScrollPane1 = new JScrollPane();
		jTextArea2 = new JTextArea();
		jLabel1 = new JLabel();
		jTextField1 = new JTextField();
		jButton1 = new JButton();
		jButton2 = new JButton();
		output = new JScrollPane();
		jTextArea1 = new JTextArea();
		jSeparator1 = new JSeparator();
		jButton3 = new JButton();
		jButton4 = new JButton();
		jMenuBar1 = new JMenuBar();
		jMenu1 = new JMenu();

		//======== jDialog1 ========
		{
			jDialog1.setTitle("GalbeRio About Window");
			// Because the dialog is modal, `show()` in the About handler blocks until the dialog
			// is closed.
			jDialog1.setModal(true);

			//---- jTextArea2 ----
			jTextArea2.setColumns(20);
			jTextArea2.setEditable(false);
			jTextArea2.setRows(5);
			jTextArea2.setText("Test Objectives Generator v0.1.0\n" +
				"\n" +
				"This is a very preliminar prototype. Thus, its \n" +
				"functionality is very limited. This version only \n" +
				"allows to generate a complete behavioural \n" +
				"model (activity diagram) from a use case.  \n" +
				"Some of the functionality cannot be used \n" +
				"through this graphical interface.\n" +
				"\n" +
				"In future versions, behavioural model will\n" +
				"be more complete.\n" +
				"\n" +
				"You can find more information in info@galberio.example\n" +
				"\n");
			jTextArea2.setAutoscrolls(false);
			jTextArea2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			// Disabled and unfocusable, the text area acts as a read-only label.
			jTextArea2.setEnabled(false);
			jTextArea2.setFocusable(false);
			jScrollPane1.setViewportView(jTextArea2);

			GroupLayout jDialog1Layout = new GroupLayout(jDialog1.getContentPane());
			jDialog1.getContentPane().setLayout(jDialog1Layout);
			// The scroll pane is held at 422 px wide, and a stretchable gap absorbs any extra
			// width.
			jDialog1Layout.setHorizontalGroup(
				jDialog1Layout.createParallelGroup(GroupLayout.LEADING)
					.add(jDialog1Layout.createSequentialGroup()
						.addContainerGap()
						.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 422, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			jDialog1Layout.setVerticalGroup(
				jDialog1Layout.createParallelGroup(GroupLayout.LEADING)
					.add(GroupLayout.TRAILING, jDialog1Layout.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
			);
		}

		// Closing the window ends the whole JVM.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle("Test Objective Generator");
		jLabel1.setText("Use Case (XML file):");

		jTextField1.setToolTipText("XML file");

		jButton1.setText("Open file");
		// Each listener only forwards the event to a private handler below.
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jButton2.setText("Generate test objectives");
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jTextArea1.setColumns(20);
		jTextArea1.setRows(5);
		// `jTextArea1` receives the output of every command.
		output.setViewportView(jTextArea1);

		jButton3.setText("About");
		jButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});

		jButton4.setText("Build behaviour model");
		jButton4.setToolTipText("Generates a XMI file with an activity diagram that describes the behaviour of the use case.");
		jButton4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton4ActionPerformed(evt);
			}
		});

		jMenu1.setText("Menu");
		jMenu1.setToolTipText("Information about this application.");
		jMenuBar1.add(jMenu1);
		setJMenuBar(jMenuBar1);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The output area and separator stretch from 706 and 726 px. The path field stays at 380
		// px. A gap of at least 351 px pushes About to the right edge.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(output, GroupLayout.DEFAULT_SIZE, 706, Short.MAX_VALUE)
						.add(layout.createSequentialGroup()
							.add(jLabel1)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jTextField1, GroupLayout.PREFERRED_SIZE, 380, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jButton1))
						.add(layout.createSequentialGroup()
							.add(jButton4)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(jButton2)
							.addPreferredGap(LayoutStyle.RELATED, 351, Short.MAX_VALUE)
							.add(jButton3)))
					.addContainerGap())
				.add(jSeparator1, GroupLayout.DEFAULT_SIZE, 726, Short.MAX_VALUE)
		);
		// Rows run top to bottom: the file controls, a fixed 17 px gap, the command buttons, a 10
		// px separator, then output growing from 286 px.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(jLabel1)
						.add(jButton1)
						.add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.add(17, 17, 17)
					.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(jButton3)
						.add(jButton4)
						.add(jButton2))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(output, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
					.addContainerGap())
		);
		// The frame is sized to the preferred sizes computed by the layouts.
		pack();
	}


	/**
	 * The source is whatever `jTextField1` holds, and the save dialog picks the XMI destination.
	 * The command itself reports a nonexistent source.
	 */
	private void jButton4ActionPerformed(ActionEvent evt) {
		BuildBehaviourModelCommand buildBB = new BuildBehaviourModelCommand();
		FileDialog fd = new FileDialog(this, "Select Behaviour Model File");
		fd.setMode(FileDialog.SAVE);
		// The dialog blocks until the user confirms or cancels. Cancelling makes `getFile()`
		// return null.
		fd.show();
		if (fd.getFile() != null){
			// The destination path is the chosen directory concatenated with the file name.
			jTextArea1.setText(buildBB.run(jTextField1.getText(),(fd.getDirectory()+fd.getFile())));
		} else {
			jTextArea1.setText("You have to choose a use case file.");
		}

	}

	private void jButton3ActionPerformed(ActionEvent evt) {
		// The size is reapplied on each show. 450x250 leaves room around the 422x182 scroll pane.
		jDialog1.setSize(450, 250);
		jDialog1.show();
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
		GenerateTestObjectivesCommand cmd = new GenerateTestObjectivesCommand();
		// No check is made here, so an empty or typed path goes straight to the command, which
		// reports a missing file.
		jTextArea1.setText(cmd.run(jTextField1.getText()));
	}

	/**
	 * On cancel nothing changes. On selection the path is stored in `jTextField1` for reuse by the
	 * other two buttons, and the use case description is shown.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		FileDialog fd = new FileDialog(this, "Open Use Case File");
		fd.setMode(FileDialog.LOAD);
		fd.show();
		if (fd.getFile() != null){
			jTextField1.setText(fd.getDirectory()+fd.getFile());
		
			LoadUseCaseCommand load = new LoadUseCaseCommand();
			jTextArea1.setText(load.run(fd.getDirectory()+fd.getFile()));
		}
	}
	
	public static void main(String args[]) {
		// The frame is built and shown on the event dispatch thread, as Swing requires.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new MainJFrame().setVisible(true);
			}
		});
	}

	
}
