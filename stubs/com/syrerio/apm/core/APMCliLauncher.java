// Stand-in for the activity planner's command framework (outside host): runs one command from a shell.
package com.syrerio.apm.core;

import com.syrerio.apm.util.APMCliInput;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * java [-Dapm.data=<input file>] [-Dapm.out=<output file>] APMCliLauncher <command> <options...>
 * runs com.syrerio.ccm.cli.CCMCliW<command> (wlstrmod: CCMCliWlstrmod), prints its message and output, writes the data it
 * returns to apm.out and exits with its return code.
 */
public class APMCliLauncher {

    public static void main(String[] args) throws Exception {
        String[] params = java.util.Arrays.copyOfRange(args, 1, args.length);
        String in = System.getProperty("apm.data"), out = System.getProperty("apm.out");
        APMCliOut result = run(args[0], params, in == null ? null : Files.readAllBytes(Paths.get(in)));
        if (result.getRtnMsg() != null)
            System.out.println(result.getRtnMsg());
        if (result.getOutputCmd() != null)
            System.out.println(result.getOutputCmd());
        if (out != null && result.getData() != null)
            Files.write(Paths.get(out), result.getData());
        System.exit(result.getRc());
    }

    /** Creates the command the way its constructors expect, runs it and returns its output; what it throws ends it with rc 1. */
    public static APMCliOut run(String command, String[] params, byte[] data) throws Exception {
        Class c = Class.forName("com.syrerio.ccm.cli.CCMCli" + command.substring(0, 1).toUpperCase() + command.substring(1));
        APMCli cli;
        try {
            cli = (APMCli) c.getConstructor(String.class, APMCliInput.class).newInstance(command, new APMCliInput(params, data));
        } catch (NoSuchMethodException e) {
            cli = (APMCli) c.getConstructor(String.class, String[].class).newInstance(command, params);
        }
        try {
            cli.specificExecute(params);
        } catch (Exception e) {
            cli.cmdOutput_.setRtnMsg(e.toString());
            cli.cmdOutput_.setRc(1);
        }
        return cli.cmdOutput_;
    }
}
